package com.quararia.clinicafmpbackend.services;

import com.quararia.clinicafmpbackend.dtos.InyectableDTO;

import java.time.LocalDate;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * Declares create, read, update and delete operations for injectable records exchanged as
 * InyectableDTO, with a paged listing filtered by a LocalDate range and a query string.
 */
public interface InyectableService {
    InyectableDTO crear(InyectableDTO inyectableDTO);
    InyectableDTO leerPorID(String idInyectable);
    Page<InyectableDTO> leer(LocalDate fechaInicio, LocalDate fechaFin, String query, Pageable pageable);
    InyectableDTO actualizar(String id, InyectableDTO inyectable);
    InyectableDTO eliminar(String id);
}
