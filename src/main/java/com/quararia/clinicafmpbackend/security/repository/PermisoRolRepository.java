/*
 * Repository for role-permission grants, used to load or remove every grant that belongs to one
 * Rol.
 */
package com.quararia.clinicafmpbackend.security.repository;

import com.quararia.clinicafmpbackend.security.entity.PermisoRol;
import com.quararia.clinicafmpbackend.security.entity.Rol;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface PermisoRolRepository extends JpaRepository<PermisoRol, String> {
    List<PermisoRol> findAllByRol(Rol rol);
    /**
     * Spring Data runs a derived delete by loading each matching row and removing it, so it needs
     * an active transaction.
     */
    void deleteAllByRol(Rol rol);
}
