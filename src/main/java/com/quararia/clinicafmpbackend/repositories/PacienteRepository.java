/*
 * Covers patient lookups. It provides duplicate checks on DUI and DUE, a native list of patients
 * with their files labeled for selection, and a paged projected search by tipo. It also lists
 * active patients lacking an active certification or file, and pages active patients.
 */
package com.quararia.clinicafmpbackend.repositories;

import com.quararia.clinicafmpbackend.entities.Paciente;
import com.quararia.clinicafmpbackend.interfaces.IPaciente;
import com.quararia.clinicafmpbackend.interfaces.IPacienteTipo;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface PacienteRepository extends JpaRepository<Paciente, String> {
    boolean existsByDUI(String dui);

    /**
     * The AndIdNot variants skip the record being updated, so it does not collide with itself.
     */
    boolean existsByDUIAndIdNot(String dui, String id);
    boolean existsByDUE(String due);
    boolean existsByDUEAndIdNot(String due, String id);


    /**
     * The inner join keeps only patients that have an expediente, and it yields one row per
     * expediente. The label reads 'numero - nombre apellido'.
     */
    @Query(value = "SELECT ex.id, concat ( ex.numero_expediente, ' - ', pa.nombre, ' ', pa.apellido ) as nombreEstudiante FROM expediente AS ex INNER JOIN paciente AS pa ON ex.paciente_id = pa.id WHERE pa.tipo =:tipo", nativeQuery = true)
   List<IPaciente> pacientetipo(@Param("tipo") int tipo);

   /**
    * The date is returned as text via TO_CHAR in YYYY-MM-DD form to fill the fNacimiento
    * projection field. tipo must match exactly, so a null tipo matches no rows. A null filtro
    * skips the text search.
    */
   @Query( "SELECT\n" +
           "pa.id as id,\n" +
           "pa.DUE as due,\n" +
           "pa.DUI as dui,\n" +
           "pa.apellido as apellido,\n" +
           "pa.nombre as nombre,\n" +
           "pa.carrera.id as idCarrera,\n" +
           "pa.direccion as direccion,\n" +
           "pa.estado as estado,\n" +
           "pa.estadoCivil as estadoCivil,\n" +
           "TO_CHAR(pa.fNacimiento,'YYYY-MM-DD') as fNacimiento,\n" +
           "pa.genero as genero,\n" +
           "pa.telefono as telefono,\n" +
           "pa.tipo as tipo\n" +
           "FROM Paciente pa\n" +
           "WHERE pa.tipo=:tipo AND (:filtro IS NULL OR\n" +
           "         LOWER(pa.nombre) LIKE CONCAT('%', LOWER(:filtro), '%') OR\n" +
           "         LOWER(pa.apellido) LIKE CONCAT('%', LOWER(:filtro), '%') OR\n" +
           "         LOWER(pa.DUE) LIKE CONCAT('%', LOWER(:filtro), '%') OR\n" +
           "         LOWER(pa.DUI) LIKE CONCAT('%', LOWER(:filtro), '%') OR\n" +
           "         LOWER(pa.genero) LIKE CONCAT('%', LOWER(:filtro), '%') OR\n" +
           "         LOWER(pa.telefono) LIKE CONCAT('%', LOWER(:filtro), '%') OR\n" +
           "         LOWER(pa.estadoCivil) LIKE CONCAT('%', LOWER(:filtro), '%') OR\n" +
           "         LOWER(pa.direccion) LIKE CONCAT('%', LOWER(:filtro), '%')\n" +
           "         )\n")

    Page<IPacienteTipo> pacientes(Pageable pageable, @Param("tipo") Integer tipo, @Param("filtro") String filtro);


    /**
     * Limited to active tipo 1 patients. The NOT EXISTS branch is also true when a patient has no
     * certification at all, so the whole test amounts to having no active Certificacion.
     */
    @Query("    SELECT p FROM Paciente p\n" +
            "    WHERE (p.tipo = 1 AND p.estado = true) AND\n" +
            "    (p.id NOT IN (SELECT c.paciente.id FROM Certificacion c) OR\n" +
            "    NOT EXISTS (SELECT 1 FROM Certificacion c WHERE c.paciente = p AND c.estado = true))\n")
    List<Paciente> findPacientesSinCertificacion();

    /**
     * The parenthesized OR sits inside the AND, so the patient with pacienteId is added whatever
     * its certifications are, but only if it is still active and of tipo 1.
     */
    @Query("    SELECT p FROM Paciente p\n" +
            "    WHERE (p.tipo = 1 AND p.estado = true) AND\n" +
            "    (p.id NOT IN (SELECT c.paciente.id FROM Certificacion c) OR\n" +
            "    NOT EXISTS (SELECT 1 FROM Certificacion c WHERE c.paciente = p AND c.estado = true) OR\n" +
            "    p.id = :pacienteId)\n")
    List<Paciente> findPacientesSinCertificacionANDId(@Param("pacienteId") String pacienteId);




    /**
     * Unlike the certification lists, this one applies no tipo restriction. The test reduces to an
     * active patient with no active Expediente.
     */
    @Query("    SELECT p FROM Paciente p\n" +
            "    WHERE p.estado = true AND\n" +
            "    (p.id NOT IN (SELECT e.paciente.id FROM Expediente e) OR\n" +
            "    NOT EXISTS (SELECT 1 FROM Expediente e WHERE e.paciente = p AND e.estado = true))\n")
    List<Paciente> findPacientesSinExpediente();

    /**
     * Also admits the patient with pacienteId, which still has to be active.
     */
    @Query("    SELECT p FROM Paciente p\n" +
            "    WHERE p.estado = true AND\n" +
            "    (p.id NOT IN (SELECT e.paciente.id FROM Expediente e) OR\n" +
            "    NOT EXISTS (SELECT 1 FROM Expediente e WHERE e.paciente = p AND e.estado = true) OR\n" +
            "    p.id = :pacienteId)\n")
    List<Paciente> findPacientesSinExpedienteANDId(@Param("pacienteId") String pacienteId);

    /**
     * Spring derives the query from the method name, so estado = true is the only condition.
     */
    Page<Paciente> findByEstadoTrue(Pageable pageable);


}
