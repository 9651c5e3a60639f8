/*
 * Lists referral centres as id-and-name projections and checks whether a centro medico name
 * already exists.
 */
package com.quararia.clinicafmpbackend.repositories;

import com.quararia.clinicafmpbackend.entities.Referencia;
import com.quararia.clinicafmpbackend.interfaces.IReferencia;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface ReferenciaRepository extends JpaRepository<Referencia,String> {
    /**
     * Only the id and centro_medico columns are read, to fill IReferencia.
     */
    @Query(value = "SELECT rf.id, rf.centro_medico FROM referencia as rf", nativeQuery = true)
    List<IReferencia> listReferencia();

    /**
     * Compares the name exactly as stored.
     */
    boolean existsByCentroMedico(String centroMedico);
}
