/*
 * Declares operations on expediente records with the same shape as the certification service. It
 * offers id lookup, a paged query search, a number generated from a year string, and a year-scoped
 * paged search and purge. findExpedienteById returns the entity instead of a DTO.
 */
package com.quararia.clinicafmpbackend.services;

import com.quararia.clinicafmpbackend.dtos.ExpedienteDTO;
import com.quararia.clinicafmpbackend.dtos.ExpedienteFamiliaPeticionDTO;
import com.quararia.clinicafmpbackend.dtos.NumeroExpedienteDTO;
import com.quararia.clinicafmpbackend.entities.Expediente;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface ExpedienteService {
    /**
     * Records are written from ExpedienteFamiliaPeticionDTO and read back as ExpedienteDTO.
     */
    ExpedienteDTO crear(ExpedienteFamiliaPeticionDTO expediente);
    ExpedienteDTO leerPorID(String id);
    Page<ExpedienteDTO> leer(String query, Pageable pageable);
    ExpedienteDTO actualizar(String id, ExpedienteFamiliaPeticionDTO expediente);
    ExpedienteDTO eliminar(String id);
    /**
     * Takes the year as a String and returns the number wrapped in NumeroExpedienteDTO, the same
     * type CertificacionService returns.
     */
    NumeroExpedienteDTO generarNumeroExpediente(String anio);
    Expediente findExpedienteById(String id);

    Page<ExpedienteDTO> buscarExpedientePorAnio(String anio, String query, Pageable pageable);
    List<ExpedienteDTO> purgarExpedientePorAnio(String anio);
}
