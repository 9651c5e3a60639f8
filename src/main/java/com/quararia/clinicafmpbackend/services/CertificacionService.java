/*
 * Declares operations on certification records. Writes take a CertificacionPeticionDTO, and reads
 * return CertificacionDTO, except findCertificacionById, which returns the entity. It also yields
 * an expediente number for a year given as a string, an INuevoIngresoCombo list, and a year-scoped
 * paged search and bulk purge.
 */
package com.quararia.clinicafmpbackend.services;

import com.quararia.clinicafmpbackend.dtos.CertificacionDTO;
import com.quararia.clinicafmpbackend.dtos.CertificacionPeticionDTO;
import com.quararia.clinicafmpbackend.dtos.NumeroExpedienteDTO;
import com.quararia.clinicafmpbackend.entities.Certificacion;
import com.quararia.clinicafmpbackend.interfaces.INuevoIngresoCombo;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface CertificacionService {
    CertificacionDTO crear(CertificacionPeticionDTO certificacion);
    CertificacionDTO leerPorID(String idCertificacion);
    Page<CertificacionDTO> leer(String query, Pageable pageable);
    CertificacionDTO actualizar(String id, CertificacionPeticionDTO certificacion);
    CertificacionDTO eliminar(String id);
    NumeroExpedienteDTO generarNumeroExpediente(String anio);
    List<INuevoIngresoCombo> listarPacientesNI();
    Certificacion findCertificacionById(String id);

    Page<CertificacionDTO> buscarCertificacionPorAnio(String anio, String query, Pageable pageable);
    /**
     * Takes the year as a String and returns the affected records as a list of DTOs.
     */
    List<CertificacionDTO> purgarCertificacionPorAnio(String anio);

}
