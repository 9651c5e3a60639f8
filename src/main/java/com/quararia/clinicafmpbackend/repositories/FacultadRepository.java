/*
 * Exposes CRUD for Facultad and a native listing of all rows shaped into the IFacultad projection.
 */
package com.quararia.clinicafmpbackend.repositories;

import com.quararia.clinicafmpbackend.entities.Facultad;
import com.quararia.clinicafmpbackend.interfaces.IFacultad;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface FacultadRepository extends JpaRepository<Facultad,String> {
    /**
     * Spring Data maps the result columns onto IFacultad getters by matching column names.
     */
    @Query(value = "SELECT * FROM facultad", nativeQuery = true)
    List<IFacultad> buscarFacultad();
}
