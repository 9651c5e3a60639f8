/*
 * Looks up Expediente records by their file number and searches them by text or status. It also
 * lists active files up to a year, where the year arrives as text and is cast in the query. The
 * existence checks serve uniqueness tests on create and update.
 */
package com.quararia.clinicafmpbackend.repositories;

import com.quararia.clinicafmpbackend.entities.Expediente;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface ExpedienteRepository extends JpaRepository<Expediente,String> {

    /**
     * Returns the largest matching number by text comparison, or null when none match. Numbers
     * compare by value only when they are padded to equal width; for example, 'A-9' sorts above
     * 'A-10'.
     */
    @Query("SELECT e.numeroExpediente FROM Expediente e WHERE e.numeroExpediente LIKE :patron ORDER BY e.numeroExpediente DESC limit 1")
    String findNumerosExpedienteByPatron(@Param("patron") String patron);
    boolean existsByNumeroExpediente(String numeroExpediente);
    /**
     * Excludes the record with this id, so an update can keep its own number without tripping the
     * duplicate check.
     */
    boolean existsByNumeroExpedienteAndIdNot( String numeroExpediente,String id);

    /**
     * A null filtro returns every file. The patient name is matched as 'nombre apellido', so 'ana
     * lop' finds 'Ana Lopez'. The exact words 'activo' and 'inactivo' also select by estado.
     */
    @Query("SELECT c FROM Expediente c join c.paciente pacienteInfo\n" +
            "where (:filtro IS NULL OR\n" +
            "LOWER(c.numeroExpediente) LIKE CONCAT('%', LOWER(:filtro), '%') or\n" +
            "LOWER(concat(pacienteInfo.nombre,' ',pacienteInfo.apellido))\n" +
            "LIKE CONCAT('%', LOWER(:filtro), '%') OR\n" +
            "(LOWER(:filtro) = 'activo' AND c.estado = true) OR\n" +
            "(LOWER(:filtro) = 'inactivo' AND c.estado = false))\n")
    Page<Expediente> buscarExpedienteFlexible(
            @Param("filtro") String filtro, Pageable pageable
    );
    /**
     * The year string is cast to int in the database, so a non-numeric value fails there. Only
     * active files pass.
     */
    @Query("    SELECT c FROM Expediente c join c.paciente pacienteInfo\n" +
            "    WHERE c.estado=true AND\n" +
            "    (:year IS NULL OR YEAR(c.fecha) <= CAST(:year AS int)) AND\n"+
            "    (:filtro IS NULL OR\n" +
            "            LOWER(c.numeroExpediente) LIKE CONCAT('%', LOWER(:filtro), '%') or\n" +
            "            LOWER(concat(pacienteInfo.nombre,' ',pacienteInfo.apellido))\n" +
            "            LIKE CONCAT('%', LOWER(:filtro), '%') OR\n" +
            "            (LOWER(:filtro) = 'activo' AND c.estado = true) OR\n" +
            "            (LOWER(:filtro) = 'inactivo' AND c.estado = false))\n")
    Page<Expediente> buscarExpedientePorAnio(
            @Param("year") String year,  @Param("filtro") String filtro,
            Pageable pageable
    );
    /**
     * Only reads rows and deletes nothing itself. It returns every active file whose fecha year is
     * at or before the given year, or all active files when filtro is null. The result is a plain
     * List, not a page.
     */
    @Query(  "    SELECT c FROM Expediente c\n" +
            "    WHERE c.estado=true AND (:filtro IS NULL OR\n" +
                "    YEAR(c.fecha) <= CAST(:filtro AS int))\n")
    List<Expediente> purgarExpedientePorAnio(
            @Param("filtro") String filtro
    );
}
