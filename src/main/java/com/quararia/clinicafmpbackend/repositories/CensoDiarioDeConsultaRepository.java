/*
 * Repository for CensoDiarioDeConsulta. Its one query builds the census report by counting
 * vista_censo rows in an inclusive date range. Each column is a SUM of a CASE that gives 1 or 0,
 * so every count comes from a single pass into one ICensoReporte row. If no rows match, every
 * column is null.
 */
package com.quararia.clinicafmpbackend.repositories;

import com.quararia.clinicafmpbackend.entities.CensoDiarioDeConsulta;
import com.quararia.clinicafmpbackend.interfaces.ICensoReporte;

import java.time.LocalDate;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface CensoDiarioDeConsultaRepository extends JpaRepository<CensoDiarioDeConsulta, String> {
    /**
     * Patient type comes from tpaciente2: 2 counts as trabajadores, 1 as estudiantes and 3 as
     * otros. When it is null, a non-null numerocertificacion means nuevoIngreso, and otherwise the
     * row counts as jornada. Gender takes the first non-null of the certification, jornada and
     * expediente columns and matches only the lowercase words. For example, a row with tpaciente2
     * null, numerocertificacion set, generocertificacion 'femenino' and primeraconsulta true adds
     * 1 each to nuevoIngreso, femenino and primeraconsulta. A row with a null flag adds to neither
     * side of that pair.
     */
    @Query(value = "SELECT SUM(CASE WHEN v.tpaciente2 = 2 THEN 1 ELSE 0 END) AS trabajadores, " +
            "SUM(CASE WHEN v.tpaciente2 = 1 THEN 1 ELSE 0 END) AS estudiantes, " +
            "SUM(CASE WHEN v.tpaciente2 IS NULL AND v.numerocertificacion IS NOT NULL THEN 1 ELSE 0 END) AS nuevoIngreso, " +
            "SUM(CASE WHEN v.tpaciente2 = 3 THEN 1 ELSE 0 END) AS otros, " +
            "SUM(CASE WHEN v.tpaciente2 IS NULL AND v.numerocertificacion IS NULL THEN 1 ELSE 0 END) AS jornada, " +
            "SUM(CASE WHEN COALESCE(v.generocertificacion, v.generojornada, v.generoexpediente) = 'masculino' THEN 1 ELSE 0 END) AS masculino, " +
            "SUM(CASE WHEN COALESCE(v.generocertificacion, v.generojornada, v.generoexpediente) = 'femenino' THEN 1 ELSE 0 END) AS femenino, " +
            "SUM(CASE WHEN v.primeraconsulta THEN 1 ELSE 0 END) AS primeraconsulta, " +
            "SUM(CASE WHEN NOT v.primeraconsulta THEN 1 ELSE 0 END) AS consultasubsecuente, " +
            "SUM(CASE WHEN v.emergencia THEN 1 ELSE 0 END) AS emergencia, " +
            "SUM(CASE WHEN NOT v.emergencia THEN 1 ELSE 0 END) AS ordinario, " +
            "SUM(CASE WHEN v.num_receta <> 0 THEN 1 ELSE 0 END) AS numRecetas, " +
            "SUM(CASE WHEN v.incapacidad THEN 1 ELSE 0 END) AS incapacidades, " +
            "SUM(CASE WHEN v.idreferencia IS NOT NULL THEN 1 ELSE 0 END) AS referencias " +
            "FROM vista_censo v " +
            "where v.fecha BETWEEN :fechaDesde AND :fechaHasta",

            nativeQuery = true)
    List<ICensoReporte> censoMedicoReporte(@Param("fechaDesde")LocalDate fechaDesde,
                                             @Param("fechaHasta") LocalDate fechaHasta);



}
