/*
 * Declares create, read, update and delete operations for activity records, all exchanged as
 * ActividadesDTO, plus a paged listing bounded by two LocalDate values.
 */
package com.quararia.clinicafmpbackend.services;

import com.quararia.clinicafmpbackend.dtos.ActividadesDTO;

import java.time.LocalDate;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface ActividadService {
    ActividadesDTO crear(ActividadesDTO actividad);
    ActividadesDTO leerPorID(String idActividad);
    Page<ActividadesDTO> leer(LocalDate fechaInicio, LocalDate fechaFin, Pageable pageable);
    ActividadesDTO actualizar(String id, ActividadesDTO actividad);
    ActividadesDTO eliminar(String id);
}
