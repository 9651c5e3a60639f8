/*
 * Declares operations on referral records exchanged as ReferenciaDTO. It also offers an unpaged
 * IReferencia list, IConsultaReferencia queries over a LocalDate range or the current year, and
 * findReferenciaByID returning the entity.
 */
package com.quararia.clinicafmpbackend.services;

import com.quararia.clinicafmpbackend.dtos.ReferenciaDTO;
import com.quararia.clinicafmpbackend.entities.Referencia;
import com.quararia.clinicafmpbackend.interfaces.IConsultaReferencia;
import com.quararia.clinicafmpbackend.interfaces.IReferencia;

import java.time.LocalDate;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface ReferenciaService {
    ReferenciaDTO crear(ReferenciaDTO referenciaDTO);
    ReferenciaDTO leerPorID(String idReferencia);
    Page<ReferenciaDTO> leer(Pageable pageable);
    ReferenciaDTO actualizar(String id, ReferenciaDTO referenciaDTO);
    ReferenciaDTO eliminar(String id);
    public List<IReferencia> listarRef();
    Page<IConsultaReferencia> ConsultaReferencias(LocalDate fechaInicio, LocalDate fechaFin, Pageable pageable);
    /**
     * Overloads the paged version: without a Pageable the result is a List instead of a Page.
     */
    List<IConsultaReferencia> ConsultaReferencias(LocalDate fechaInicio, LocalDate fechaFin);
    Page<IConsultaReferencia> ConsultaReferenciasanioActual(Pageable pageable);
    Referencia findReferenciaByID(String idReferencia);
}
