/*
 * Handles health-staff data. It provides uniqueness checks on phone and DUI, native lists of
 * active doctors and of all staff as projections, a paged text search, and an unpaged list of
 * active staff.
 */
package com.quararia.clinicafmpbackend.repositories;

import com.quararia.clinicafmpbackend.entities.PersonalSalud;
import com.quararia.clinicafmpbackend.interfaces.IMedico;
import com.quararia.clinicafmpbackend.interfaces.IPersonalSalud;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface PersonalSaludRepository extends JpaRepository<PersonalSalud, String> {
    boolean existsByTelefono(String telefono);

    /**
     * AndIdNot leaves out the record being edited from the duplicate check.
     */
    boolean existsByTelefonoAndIdNot(String telefono, String id);

    boolean existsByDui(String dui);

    boolean existsByDuiAndIdNot(String dui, String id);

    /**
     * Matches funcion against 'MEDICO' exactly and keeps only active staff. The label is 'nombre
     * apellido'.
     */
    @Query(value = "SELECT ps.id, concat(ps.nombre,' ', ps.apellido) as nombreMedico FROM personal_salud AS ps WHERE ps.funcion ='MEDICO' AND ps.estado = true", nativeQuery = true)
    List<IMedico> listarMedico();
    /**
     * A null filtro returns everyone. The exact words 'activo' and 'inactivo' select by estado.
     * Other text matches names, funcion or dui, ignoring case.
     */
    @Query("SELECT p FROM PersonalSalud p\n" +
            "WHERE (:filtro IS NULL OR\n" +
            "LOWER(p.nombre) LIKE CONCAT('%', LOWER(:filtro), '%') OR\n" +
            "LOWER(p.apellido) LIKE CONCAT('%', LOWER(:filtro), '%') OR\n" +
            "LOWER(p.funcion) LIKE CONCAT('%', LOWER(:filtro), '%') OR\n" +
            "LOWER(p.dui) LIKE CONCAT('%', LOWER(:filtro), '%') OR\n" +
            "(LOWER(:filtro) = 'activo' AND p.estado = true) OR\n" +
            "(LOWER(:filtro) = 'inactivo' AND p.estado = false))\n")
    Page<PersonalSalud> buscarPersonalSaludFlexible(
            @Param("filtro") String filtro, Pageable pageable
    );
    /**
     * Returns active staff only, projected through IPersonalSalud and not paged.
     */
    List<IPersonalSalud> findByEstadoTrue();

    /**
     * Includes inactive staff, unlike findByEstadoTrue.
     */
    @Query(value = "SELECT  p.id, p.nombre,p.apellido FROM personal_salud p", nativeQuery = true)
    List<IPersonalSalud> findAllPersonal();
}
