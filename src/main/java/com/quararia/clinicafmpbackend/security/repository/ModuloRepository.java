/*
 * Spring Data repository giving CRUD and paging for Modulo, keyed by a Long id.
 */
package com.quararia.clinicafmpbackend.security.repository;

import com.quararia.clinicafmpbackend.security.entity.Modulo;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ModuloRepository extends JpaRepository<Modulo, Long> {
}
