/*
 * Spring Data repository giving CRUD and paging for PersonalSalud records keyed by UUID.
 */
package com.quararia.clinicafmpbackend.security.repository;

import com.quararia.clinicafmpbackend.entities.PersonalSalud;

import java.util.UUID;

import org.springframework.data.jpa.repository.JpaRepository;

public interface PersonalSaludRepositoryTemp extends JpaRepository<PersonalSalud, UUID> {

}
