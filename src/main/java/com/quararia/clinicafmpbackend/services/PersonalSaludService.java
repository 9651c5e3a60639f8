/*
 * Declares operations on health staff records exchanged as PersonalSaludDTO. It offers a paged
 * query search, findPersonaldeSaludById returning the entity, and two unpaged projection lists:
 * IMedico from listarMedico and IPersonalSalud from listarMedicoTrue.
 */
package com.quararia.clinicafmpbackend.services;

import com.quararia.clinicafmpbackend.dtos.PersonalSaludDTO;
import com.quararia.clinicafmpbackend.entities.PersonalSalud;
import com.quararia.clinicafmpbackend.interfaces.IMedico;
import com.quararia.clinicafmpbackend.interfaces.IPersonalSalud;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface PersonalSaludService {
  PersonalSaludDTO crear(PersonalSaludDTO personalSalud);
  PersonalSaludDTO leerPorID(String idPersonal);
  Page<PersonalSaludDTO> leer(String query, Pageable pageable);
  PersonalSaludDTO actualizar(String id, PersonalSaludDTO personalSalud);
  PersonalSaludDTO eliminar(String id);
  List<IMedico> listarMedico();
  PersonalSalud findPersonaldeSaludById(String id);
  List<IPersonalSalud> listarMedicoTrue();
}
