/*
 * Age and gender statistics over the vista_censo view, grouped by patient source. Both queries are
 * native SQL returning IConsultaEdad rows. consultaEdad takes LocalDate bounds and returns a list;
 * consultaEdad2 takes text dates and returns a page. Since fuente has only three possible values,
 * each query returns at most three rows.
 */
package com.quararia.clinicafmpbackend.repositories;

import com.quararia.clinicafmpbackend.entities.CensoDiarioDeConsulta;
import com.quararia.clinicafmpbackend.interfaces.IConsultaEdad;

import java.time.LocalDate;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

/**
 * Inherited CRUD methods act on CensoDiarioDeConsulta entities, while both custom queries read
 * vista_censo. The count query of consultaEdad2 counts distinct sources, at most three, so page
 * totals never exceed three.
 */
public interface ConsultaEdadRepository extends JpaRepository<CensoDiarioDeConsulta, String> {


    /**
     * The inner query flattens the view. Age and gender take the first non-null of the
     * certification, jornada and expediente columns. fuente is NUEVO INGRESO when
     * edadcertificacion is set, ANTIGUO INGRESO when either other age is set, and Ninguno
     * otherwise. The outer query keeps the inclusive range and counts per fuente. Ages under 15,
     * over 85 or null add to cantidad but to no band, so for ages 20, 50 and 90 the result is
     * cantidad 3, edad1 1 and edad3 1. The desde and hasta columns echo the parameters and have no
     * getter in IConsultaEdad.
     */
    @Query(value = "SELECT :fechaDesde as desde, :fechaHasta as hasta, fuente, " +
            "COUNT(*) AS cantidad, " +
            "SUM(CASE WHEN edad BETWEEN 15 AND 30 THEN 1 ELSE 0 END) AS edad1, " +
            "SUM(CASE WHEN edad BETWEEN 31 AND 45 THEN 1 ELSE 0 END) AS edad2, " +
            "SUM(CASE WHEN edad BETWEEN 46 AND 60 THEN 1 ELSE 0 END) AS edad3, " +
            "SUM(CASE WHEN edad BETWEEN 61 AND 85 THEN 1 ELSE 0 END) AS edad4, " +
            "SUM(CASE WHEN genero = 'masculino' THEN 1 ELSE 0 END) AS cantidad_masculinos, " +
            "SUM(CASE WHEN genero = 'femenino' THEN 1 ELSE 0 END) AS cantidad_femeninos " +
            "FROM ( " +
            "    SELECT fecha, COALESCE(v.edadcertificacion, v.edadjornada, v.edadexpediente) AS edad, " +
            "    COALESCE(v.generocertificacion, v.generojornada, v.generoexpediente) AS genero, " +
            "    CASE " +
            "        WHEN v.edadcertificacion IS NOT NULL THEN 'NUEVO INGRESO' " +
            "        WHEN v.edadjornada IS NOT NULL THEN 'ANTIGUO INGRESO' " +
            "        WHEN v.edadexpediente IS NOT NULL THEN 'ANTIGUO INGRESO' " +
            "        ELSE 'Ninguno' " +
            "    END AS fuente " +
            "    FROM vista_censo v " +
            ") AS subconsulta " +
            "WHERE fecha  BETWEEN :fechaDesde AND :fechaHasta " +
            "GROUP BY fuente;",

            nativeQuery = true)
    List<IConsultaEdad> consultaEdad(@Param("fechaDesde")LocalDate fechaDesde,
                                             @Param("fechaHasta") LocalDate fechaHasta);
    /**
     * Same grouping as consultaEdad, but dates arrive as yyyy-MM-dd strings parsed with TO_DATE,
     * and results come back as a Page; the count query counts the sources in the range.
     */
    @Query(value = "SELECT :fechaDesde AS desde, :fechaHasta AS hasta, fuente, COUNT ( * ) AS cantidad, SUM ( CASE WHEN edad BETWEEN 15 AND 30 THEN 1 ELSE 0 END ) AS edad1, SUM ( CASE WHEN edad BETWEEN 31 AND 45 THEN 1 ELSE 0 END ) AS edad2, SUM ( CASE WHEN edad BETWEEN 46 AND 60 THEN 1 ELSE 0 END ) AS edad3, SUM ( CASE WHEN edad BETWEEN 61 AND 85 THEN 1 ELSE 0 END ) AS edad4, SUM ( CASE WHEN genero = 'masculino' THEN 1 ELSE 0 END ) AS cantidad_masculinos, SUM ( CASE WHEN genero = 'femenino' THEN 1 ELSE 0 END ) AS cantidad_femeninos FROM ( SELECT fecha, COALESCE ( v.edadcertificacion, v.edadjornada, v.edadexpediente ) AS edad, COALESCE ( v.generocertificacion, v.generojornada, v.generoexpediente ) AS genero, CASE WHEN v.edadcertificacion IS NOT NULL THEN 'NUEVO INGRESO' WHEN v.edadjornada IS NOT NULL THEN 'ANTIGUO INGRESO' WHEN v.edadexpediente IS NOT NULL THEN 'ANTIGUO INGRESO' ELSE'Ninguno' END AS fuente FROM vista_censo v ) AS subconsulta WHERE ( '2023-10-01' IS NULL OR '2023-10-20' IS NULL OR ( fecha BETWEEN TO_DATE( :fechaDesde, 'yyyy-MM-dd' ) AND TO_DATE( :fechaHasta, 'yyyy-MM-dd' ) ) ) GROUP BY fuente;",
            countQuery = "SELECT COUNT(DISTINCT CASE WHEN v.edadcertificacion IS NOT NULL THEN 'NUEVO INGRESO' WHEN v.edadjornada IS NOT NULL OR v.edadexpediente IS NOT NULL THEN 'ANTIGUO INGRESO' ELSE 'Ninguno' END) " +
                    "FROM vista_censo v WHERE v.fecha BETWEEN TO_DATE(:fechaDesde, 'yyyy-MM-dd') AND TO_DATE(:fechaHasta, 'yyyy-MM-dd')",
            nativeQuery = true)
    Page<IConsultaEdad> consultaEdad2(@Param("fechaDesde")String fechaDesde,
                                     @Param("fechaHasta") String fechaHasta,
                                     Pageable pageable);
}
