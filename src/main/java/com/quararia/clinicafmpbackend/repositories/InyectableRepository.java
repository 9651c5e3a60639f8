/*
 * Reads Inyectable records within a date range, optionally narrowed by free text, and counts them
 * per range. Paging and sorting come from the caller's Pageable.
 */
package com.quararia.clinicafmpbackend.repositories;

import com.quararia.clinicafmpbackend.entities.Inyectable;

import java.time.LocalDate;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface InyectableRepository extends JpaRepository<Inyectable, String> {
    /**
     * Both date bounds are inclusive. A null filtro skips text matching. Otherwise filtro matches,
     * ignoring case, anywhere inside the id, syringe, medicine, or either name of the patient or
     * health worker. The paciente and personalSalud paths act as inner joins, so rows missing
     * either never appear.
     */
    @Query("SELECT i FROM Inyectable i\n" +
            " WHERE i.fecha BETWEEN :fechaDesde AND :fechaHasta and\n" +
            " (:filtro IS NULL OR\n" +
            "        LOWER(i.id) LIKE CONCAT('%', LOWER(:filtro), '%') OR\n" +
            "        LOWER(i.jeringa) LIKE CONCAT('%', LOWER(:filtro), '%') OR\n" +
            "        LOWER(i.medicamento) LIKE CONCAT('%', LOWER(:filtro), '%') OR\n" +
            "        LOWER(i.paciente.apellido) LIKE CONCAT('%', LOWER(:filtro), '%') OR\n" +
            "        LOWER(i.paciente.nombre) LIKE CONCAT('%', LOWER(:filtro), '%') OR\n" +
            "        LOWER(i.personalSalud.nombre) LIKE CONCAT('%', LOWER(:filtro), '%') OR\n" +
            "        LOWER(i.personalSalud.apellido) LIKE CONCAT('%', LOWER(:filtro), '%')\n" +
            "\n" +
            "        )\n")
    Page<Inyectable> buscarInyeccionesFlexible(
            @Param("fechaDesde") LocalDate fechaDesde,
            @Param("fechaHasta") LocalDate fechaHasta,
            @Param("filtro") String filtro,
            Pageable pageable
    );

    /**
     * Applies only the inclusive date window, with no joins.
     */
    @Query("SELECT i FROM Inyectable i\n" +
            " WHERE i.fecha BETWEEN :fechaDesde AND :fechaHasta\n" )
    Page<Inyectable> buscarInyeccionesFecha(
            @Param("fechaDesde") LocalDate fechaDesde,
            @Param("fechaHasta") LocalDate fechaHasta,
            Pageable pageable
    );
    /**
     * Counts rows in the inclusive range. A null bound makes BETWEEN unknown, so the result is
     * zero.
     */
    @Query("SELECT COUNT(i) FROM Inyectable i WHERE i.fecha BETWEEN :fechaInicio AND :fechaFin")
    Integer countInyectablesBetweenFechas(@Param("fechaInicio") LocalDate fechaInicio, @Param("fechaFin") LocalDate fechaFin);

}
