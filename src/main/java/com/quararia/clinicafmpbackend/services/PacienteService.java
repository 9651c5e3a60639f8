/*
 * Declares patient operations in two parallel sets: crear, leerPorID, actualizar and eliminar use
 * PacienteDTO, while the same methods suffixed with 2 use PacienteOtroDTO. Paged reads return
 * Paciente entities. The other lists return IPaciente, IPacienteTipo or PacienteMostrarDTO,
 * including the lists named for patients without a certification or expediente, each with a
 * variant that takes an id.
 */
package com.quararia.clinicafmpbackend.services;

import com.quararia.clinicafmpbackend.dtos.PacienteDTO;
import com.quararia.clinicafmpbackend.dtos.PacienteMostrarDTO;
import com.quararia.clinicafmpbackend.dtos.PacienteOtroDTO;
import com.quararia.clinicafmpbackend.entities.Paciente;
import com.quararia.clinicafmpbackend.interfaces.IPaciente;
import com.quararia.clinicafmpbackend.interfaces.IPacienteTipo;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface PacienteService {
  PacienteDTO crear(PacienteDTO paciente);

  PacienteOtroDTO crear2(PacienteOtroDTO paciente);

  PacienteDTO leerPorID(String idPaciente);

  PacienteOtroDTO leerPorID2(String idPaciente);

  Page<Paciente> leer(Pageable pageable);

  Page<Paciente> ListarPacienteTrue(Pageable pageable);

  PacienteDTO actualizar(String id, PacienteDTO paciente);

  PacienteOtroDTO actualizar2(String id, PacienteOtroDTO paciente);

  PacienteDTO eliminar(String id);

  PacienteOtroDTO eliminar2(String id);

  /**
   * Takes a primitive int tipo, so unlike listapacientes it cannot receive null.
   */
  List<IPaciente> listapacientesTipo(int tipo);

  /**
   * tipo may be null, which matches no patient. filtro is a text filter.
   */
  Page<IPacienteTipo> listapacientes(Pageable pageable, Integer tipo, String filtro);

  List<PacienteMostrarDTO> listarSinCertificdo();

  List<PacienteMostrarDTO> listarSinCertificacionANDId(String id);

  List<PacienteMostrarDTO> listarSinExpediente();

  List<PacienteMostrarDTO> listarSinExpedienteANDId(String id);
}
