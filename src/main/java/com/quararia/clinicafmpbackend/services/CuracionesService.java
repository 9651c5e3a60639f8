/*
 * Declares create, read, update and delete operations for curación records exchanged as
 * CuracionesDTO, with a paged listing filtered by a LocalDate range and a query string.
 */
package com.quararia.clinicafmpbackend.services;

import com.quararia.clinicafmpbackend.dtos.CuracionesDTO;

import java.time.LocalDate;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface CuracionesService {
    CuracionesDTO crear(CuracionesDTO curacionesDTO);
    CuracionesDTO leerPorID(String idCuracion);
    Page<CuracionesDTO> leer(LocalDate fechaInicio, LocalDate fechaFin, String query, Pageable pageable);
    CuracionesDTO actualizar(String id, CuracionesDTO curaciones);
    CuracionesDTO eliminar(String id);
}
