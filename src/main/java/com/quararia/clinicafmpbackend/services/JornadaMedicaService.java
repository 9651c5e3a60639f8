/*
 * Declares operations on medical jornada records. Writes take a PacienteJornadaPeticionDTO, and
 * reads return JornadaMedicaDTO or, through findJornadaMedicaById, the entity.
 * listarPacientesJornada gives an unpaged IPacienteJornada list.
 */
package com.quararia.clinicafmpbackend.services;

import com.quararia.clinicafmpbackend.dtos.JornadaMedicaDTO;
import com.quararia.clinicafmpbackend.dtos.PacienteJornadaPeticionDTO;
import com.quararia.clinicafmpbackend.entities.JornadaMedica;
import com.quararia.clinicafmpbackend.interfaces.IPacienteJornada;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface JornadaMedicaService {
    JornadaMedicaDTO crear(PacienteJornadaPeticionDTO jornadaMedica);
    JornadaMedicaDTO leerPorID(String id);
    /**
     * Returns a paged listing narrowed by a query string.
     */
    Page<JornadaMedicaDTO> leer(String query, Pageable pageable);
    JornadaMedicaDTO actualizar(String id, PacienteJornadaPeticionDTO jornadaMedica);
    JornadaMedicaDTO eliminar(String id);
    List<IPacienteJornada> listarPacientesJornada();
    JornadaMedica findJornadaMedicaById(String id);
}
