/*
 * Reads Curaciones records within a date range, optionally narrowed by free text, and counts them
 * per range. Page size and sort order come from the caller's Pageable.
 */
package com.quararia.clinicafmpbackend.repositories;

import com.quararia.clinicafmpbackend.entities.Curaciones;

import java.time.LocalDate;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface CuracionesRepository extends JpaRepository<Curaciones, String> {
    /**
     * BETWEEN includes both ends. A null filtro turns off text matching. Otherwise filtro is
     * matched, ignoring case, anywhere inside the id, the treatment text, or either name of the
     * patient or health worker, so 'lopez' matches 'Lopez'. The paths through paciente and
     * personalSalud become inner joins, so a row lacking either one never appears.
     */
    @Query("SELECT c FROM Curaciones c\n" +
            "WHERE c.fecha BETWEEN :fechaDesde AND :fechaHasta and\n" +
            "       (:filtro IS NULL\n" +
            "           OR   LOWER(c.id) LIKE CONCAT('%', LOWER(:filtro), '%')\n" +
            "           OR LOWER(c.curacionRealizada) LIKE CONCAT('%', LOWER(:filtro), '%')\n" +
            "           OR LOWER(c.paciente.apellido) LIKE CONCAT('%', LOWER(:filtro), '%')\n" +
            "           OR LOWER(c.paciente.nombre) LIKE CONCAT('%', LOWER(:filtro), '%')\n" +
            "           OR LOWER(c.personalSalud.nombre) LIKE CONCAT('%', LOWER(:filtro), '%')\n" +
            "           OR LOWER(c.personalSalud.apellido) LIKE CONCAT('%', LOWER(:filtro), '%')\n" +
            "          )\n")
    Page<Curaciones> buscarCuracionesFlexible(
            @Param("fechaDesde") LocalDate fechaDesde,
            @Param("fechaHasta") LocalDate fechaHasta,
            @Param("filtro") String filtro,
            Pageable pageable
    );


    /**
     * Uses the same inclusive date window as the flexible search but has no text condition, so it
     * needs no join.
     */
    @Query("SELECT c FROM Curaciones c\n" +
            "WHERE c.fecha BETWEEN :fechaDesde AND :fechaHasta\n")
    Page<Curaciones> buscarCuracionesFechas(
            @Param("fechaDesde") LocalDate fechaDesde,
            @Param("fechaHasta") LocalDate fechaHasta,
            Pageable pageable
    );

    /**
     * Counts rows whose fecha falls in the inclusive range. A null bound makes BETWEEN unknown for
     * every row, so the count is zero.
     */
    @Query("SELECT COUNT(c) FROM Curaciones c WHERE c.fecha BETWEEN :fechaInicio AND :fechaFin")
    Integer countCuracionesBetweenFechas(@Param("fechaInicio") LocalDate fechaInicio, @Param("fechaFin") LocalDate fechaFin);

}
