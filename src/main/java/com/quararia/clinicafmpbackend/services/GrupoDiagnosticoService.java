/*
 * Declares the management of diagnosis groups and grouped census queries. listar and leer return
 * GrupoDiagnostico entities, paged and unpaged. crear, editar, eliminar and agrupar answer with a
 * Mensaje. The CensosAgrupados queries return grouped census rows, either paged or as a report
 * list.
 */
package com.quararia.clinicafmpbackend.services;

import com.quararia.clinicafmpbackend.dtos.AgruparDto;
import com.quararia.clinicafmpbackend.dtos.GrupoDiagnosticoDto;
import com.quararia.clinicafmpbackend.dtos.Mensaje;
import com.quararia.clinicafmpbackend.entities.GrupoDiagnostico;
import com.quararia.clinicafmpbackend.interfaces.CensosAgrupados;

import java.time.LocalDate;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface GrupoDiagnosticoService {
    Page<GrupoDiagnostico> listar(Pageable pageable);
    Mensaje crear(GrupoDiagnosticoDto grupoDiagnostico);
    /**
     * Takes no separate id, unlike eliminar, so any key has to travel inside the DTO.
     */
    Mensaje editar(GrupoDiagnosticoDto grupoDiagnostico);
    Mensaje eliminar(String id);
    Mensaje agrupar(AgruparDto agrupar);
    List<GrupoDiagnostico> leer();
    /**
     * Dates arrive as strings here but as LocalDate in reporteCensos. tipo is a boxed Integer, so
     * it can be null.
     */
    Page<CensosAgrupados> censosAgrupados(String fechaInicio, String fechaFin, Pageable pageable, Integer tipo);
    List<CensosAgrupados> reporteCensos(LocalDate startDate, LocalDate endDate, Integer tipo);
}
