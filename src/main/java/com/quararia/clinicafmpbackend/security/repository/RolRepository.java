/*
 * Data access for Rol, offering derived lookups by name and an id-ordered list plus two native
 * paged queries. The overridden findAll(Pageable) hides the role named 'Administrador'.
 * findAllByRolNombreLike does a case-insensitive substring match on rol_nombre, returns every role
 * when the filter is null, and does not hide that role.
 */
package com.quararia.clinicafmpbackend.security.repository;

import com.quararia.clinicafmpbackend.security.entity.Rol;
import com.quararia.clinicafmpbackend.security.enums.RolNombre;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface RolRepository extends JpaRepository<Rol, String> {

    Optional<Rol> findByRolNombre(RolNombre rolNombre);

    boolean existsByRolNombre(String rolNombre);

    List<Rol> findAllByOrderById();

    /**
     * Overrides the inherited paged findAll, so every caller of findAll(Pageable) gets all roles
     * except the one named 'Administrador'.
     */
    @Override
    @Query(value = "SELECT * from rol r where r.rol_nombre <> 'Administrador'", nativeQuery = true)
    Page<Rol> findAll(Pageable pageable);

    // Consulta nativa para buscar por nombre de rol
    @Query(value = "SELECT * FROM rol r WHERE (:filtro IS NULL OR LOWER(r.rol_nombre) LIKE CONCAT('%', LOWER(:filtro), '%'))", nativeQuery = true)
    Page<Rol> findAllByRolNombreLike(String filtro, Pageable pageable);

}
