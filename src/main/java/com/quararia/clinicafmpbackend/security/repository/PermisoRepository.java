/*
 * Repository for Permiso. findByNombrePermiso matches the exact name and returns an empty Optional
 * when nothing matches.
 */
package com.quararia.clinicafmpbackend.security.repository;

import com.quararia.clinicafmpbackend.security.entity.Permiso;

import java.util.Optional;
import java.util.UUID;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface PermisoRepository extends JpaRepository<Permiso, UUID> {
    Optional<Permiso> findByNombrePermiso(String nombrePermiso);
}
