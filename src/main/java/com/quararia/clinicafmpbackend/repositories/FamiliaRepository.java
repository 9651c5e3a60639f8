/*
 * Gives Familia entities, keyed by a String id, the inherited JpaRepository operations only.
 */
package com.quararia.clinicafmpbackend.repositories;

import com.quararia.clinicafmpbackend.entities.Familia;

import org.springframework.data.jpa.repository.JpaRepository;

public interface FamiliaRepository extends JpaRepository<Familia, String > {
}
