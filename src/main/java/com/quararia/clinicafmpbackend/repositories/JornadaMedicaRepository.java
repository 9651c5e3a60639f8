/*
 * Serves JornadaMedica entries: today's patients as id-and-label pairs, a paged native listing
 * joined to facultad, and a paged text search.
 */
package com.quararia.clinicafmpbackend.repositories;

import com.quararia.clinicafmpbackend.entities.JornadaMedica;
import com.quararia.clinicafmpbackend.interfaces.IPacienteJornada;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface JornadaMedicaRepository extends JpaRepository<JornadaMedica, String> {
    /**
     * CURRENT_DATE is the database's date, and the label is built as 'nombre apellido'.
     */
    @Query(value = "SELECT jm.id,concat(jm.nombre_paciente,' ',jm.apellido_paciente) as pacienteJornada FROM jornada_medica as jm WHERE jm.fecha = CURRENT_DATE;", nativeQuery = true)
    List<IPacienteJornada> listaPacientesJornada();


    /**
     * The inner join drops entries whose id_facultad has no facultad row.
     */
    @Query(value = "SELECT jm.id, jm.apellido_paciente, jm.fecha, jm.fecha_nacimiento, jm.genero, jm.nombre_paciente, jm.id_facultad,f.nombre FROM jornada_medica AS jm INNER JOIN facultad AS f ON jm.id_facultad = f.id", nativeQuery = true)
    Page<JornadaMedica> listarJornadaMedica(Pageable pageable);

    /**
     * A null filtro returns all entries. Otherwise it matches, ignoring case, inside the names,
     * genero or faculty name. Entries without a facultad are excluded by the path join.
     */
    @Query("SELECT j FROM JornadaMedica j\n" +
            "WHERE (:filtro IS NULL OR\n" +
            "LOWER(j.nombrePaciente) LIKE CONCAT('%', LOWER(:filtro), '%') OR\n" +
            "LOWER(j.apellidoPaciente) LIKE CONCAT('%', LOWER(:filtro), '%') OR\n" +
            "LOWER(j.genero) LIKE CONCAT('%', LOWER(:filtro), '%') OR\n" +
            "LOWER(j.facultad.nombre) LIKE CONCAT('%', LOWER(:filtro), '%'))\n")
    Page<JornadaMedica> bucarPacienteJornada(
            @Param("filtro") String filtro, Pageable pageable
    );

}
