/*
 * Provides CRUD for ExpedienteFamilia records plus a telephone existence check.
 */
package com.quararia.clinicafmpbackend.repositories;

import com.quararia.clinicafmpbackend.entities.ExpedienteFamilia;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ExpedienteFamiliaRepository extends JpaRepository<ExpedienteFamilia, String > {

/**
 * Matches telefono exactly, so differently formatted numbers count as distinct.
 */
boolean existsByTelefono(String telefono);
}
