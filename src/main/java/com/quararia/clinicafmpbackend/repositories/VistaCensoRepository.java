/*
 * Reads census rows from the vista_censo view as entities or projections. It can list them all,
 * filter them by exact date, or return those not yet linked in censo_grupo.
 */
package com.quararia.clinicafmpbackend.repositories;

import com.quararia.clinicafmpbackend.dtos.VistaCensoDTO;
import com.quararia.clinicafmpbackend.interfaces.ICensosNoAgrupados;

import java.time.LocalDate;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface VistaCensoRepository extends JpaRepository<VistaCensoDTO, String> {

    /**
     * Returns every view row, paged by the caller.
     */
    @Query(value = "SELECT * FROM vista_censo", nativeQuery = true)
    Page<VistaCensoDTO> obtenerDatosDesdeVista(Pageable pageable);

    /**
     * Matches fecha by equality, so only rows on that single day are returned.
     */
    @Query(value = "SELECT * FROM vista_censo WHERE fecha =:fechaSelectionada", nativeQuery = true)
    Page<VistaCensoDTO> obtenerDatosDesdeVistaPorFecha(@Param("fechaSelectionada") LocalDate fechaSelectionada, Pageable pageable);

    /**
     * Each COALESCE takes the first non-null source among certification, expediente and jornada.
     * For example, a null numerocertificacion with numeroexpediente 'X' gives numero 'X'. Rows
     * whose id appears as a cendo_id in censo_grupo are left out.
     */
    @Query(value = "" +
            "SELECT v.id, " +
            "COALESCE(v.numerocertificacion, v.numeroexpediente) AS numero, " +
            "COALESCE(v.nombrecertificacion, v.nombreexpediente, v.nombrejornada) AS nombrePaciente, " +
            "COALESCE(v.facultadcertificacion, v.facultadexpediente, v.facultadjornada) AS facultad, " +
            "v.diagnostico, " +
            "v.fecha " +
            "FROM vista_censo v " +
            "WHERE v.ID NOT IN ( " +
            "SELECT c.cendo_id FROM censo_grupo c " +
            ")", nativeQuery = true)
    Page<ICensosNoAgrupados> obtenerCensosNoAgrupados(Pageable pageable);

}
