/*
 * Repository for Certificacion covering file-number lookups and uniqueness checks, a native list
 * for a selection, and three JPQL searches. Two of the searches share the same
 * keyword-or-substring filter, and one of those also limits results by year. The year variants
 * require estado true and cast the year text to int, so that text must be numeric when it is not
 * null.
 */
package com.quararia.clinicafmpbackend.repositories;

import com.quararia.clinicafmpbackend.entities.Certificacion;
import com.quararia.clinicafmpbackend.interfaces.INuevoIngresoCombo;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface CertificacionRepository extends JpaRepository<Certificacion, String> {
    /**
     * Returns the greatest numeroExpediente that matches the LIKE pattern, comparing as text, or
     * null when none matches. The caller must put any % wildcards into patron.
     */
    @Query("SELECT c.numeroExpediente FROM Certificacion c WHERE c.numeroExpediente LIKE :patron ORDER BY c.numeroExpediente DESC limit 1")
    String findNumerosExpedienteByPatron(@Param("patron") String patron);
    /**
     * Checks whether the file number is already used; the IdNot form ignores the record with the
     * given id, for use during edits.
     */
    boolean existsByNumeroExpediente(String numeroExpediente);
    boolean existsByNumeroExpedienteAndIdNot(String numeroExpediente, String id);
    /**
     * Only rows with estado true and certificado false. The inner join to paciente drops
     * certificaciones without a patient and builds labels shaped like number - name surname.
     */
    @Query(value = "SELECT ct.id,concat(ct.numero_expediente,' - ',pa.nombre,' ',pa.apellido) as nombreCertificacion FROM certificacion AS ct INNER JOIN paciente AS pa ON ct.paciente_id = pa.id WHERE ct.certificado=false and ct.estado=true", nativeQuery = true)
    List<INuevoIngresoCombo> listaPacientesNI();
    /**
     * A null filtro returns every row. Otherwise a row matches by case-insensitive substring of
     * numeroExpediente or of name plus surname, or by keyword: activo and inactivo test estado,
     * and entregado and pendiente test certificado. For example, 'PENDIENTE' becomes 'pendiente'
     * and returns rows with certificado false, plus any whose number or name contains the word.
     */
    @Query("SELECT c FROM Certificacion c join c.paciente pacienteInfo\n" +
            "where (:filtro IS NULL OR\n" +
            "LOWER(c.numeroExpediente) LIKE CONCAT('%', LOWER(:filtro), '%') or\n" +
            "LOWER(concat(pacienteInfo.nombre,' ',pacienteInfo.apellido))\n" +
            "LIKE CONCAT('%', LOWER(:filtro), '%') OR\n" +
            "(LOWER(:filtro) = 'activo' AND c.estado = true) OR\n" +
            "(LOWER(:filtro) = 'inactivo' AND c.estado = false) OR\n" +
            "(LOWER(:filtro) = 'entregado' AND c.certificado = true) OR\n" +
            "(LOWER(:filtro) = 'pendiente' AND c.certificado = false))\n")
    Page<Certificacion> buscarCertificadoFlexible(@Param("filtro") String filtro, Pageable pageable);
    /**
     * Same filter as buscarCertificadoFlexible, but limited to estado true rows dated in year or
     * earlier. For example, '2022' keeps rows up to the end of 2022, and a null year skips the
     * year test. Because estado is fixed true, the inactivo keyword matches nothing by itself.
     */
    @Query("    SELECT c FROM Certificacion c join c.paciente pacienteInfo\n" +
            "    WHERE c.estado=true AND\n" +
            "    (:year IS NULL OR YEAR(c.fecha) <= CAST(:year AS int)) AND\n" +
            "    (:filtro IS NULL OR\n" +
            "            LOWER(c.numeroExpediente) LIKE CONCAT('%', LOWER(:filtro), '%') or\n" +
            "            LOWER(concat(pacienteInfo.nombre,' ',pacienteInfo.apellido))\n" +
            "            LIKE CONCAT('%', LOWER(:filtro), '%') OR\n" +
            "            (LOWER(:filtro) = 'activo' AND c.estado = true) OR\n" +
            "            (LOWER(:filtro) = 'inactivo' AND c.estado = false) OR\n" +
            "            (LOWER(:filtro) = 'entregado' AND c.certificado = true) OR\n" +
            "            (LOWER(:filtro) = 'pendiente' AND c.certificado = false))\n")
    Page<Certificacion> buscarCertificacionPorAnio(@Param("year") String year,@Param("filtro") String filtro, Pageable pageable);
    /**
     * Unpaged list of active rows from the filtro year or earlier; a null filtro returns every
     * active row.
     */
    @Query("    SELECT c FROM Certificacion c\n" +
            "    WHERE c.estado=true AND (:filtro IS NULL OR\n" +
            "    YEAR(c.fecha) <= CAST(:filtro AS int))\n")
    List<Certificacion> purgarCertificacionPorAnio(@Param("filtro") String filtro);
}
