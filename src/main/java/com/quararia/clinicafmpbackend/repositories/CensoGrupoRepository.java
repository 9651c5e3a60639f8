/*
 * Plain CRUD repository for CensoGrupo keyed by String id; it declares no queries of its own.
 */
package com.quararia.clinicafmpbackend.repositories;

import com.quararia.clinicafmpbackend.entities.CensoGrupo;

import org.springframework.data.jpa.repository.JpaRepository;

public interface CensoGrupoRepository extends JpaRepository<CensoGrupo, String> {

}
