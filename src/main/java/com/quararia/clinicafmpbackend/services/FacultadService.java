/*
 * Declares create, read, update and delete operations for faculty records as FacultadDTO, a paged
 * read, and buscarFacultad, which returns an unpaged list of IFacultad projections.
 */
package com.quararia.clinicafmpbackend.services;

import com.quararia.clinicafmpbackend.dtos.FacultadDTO;
import com.quararia.clinicafmpbackend.interfaces.IFacultad;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface FacultadService {
    FacultadDTO crear(FacultadDTO facultadDTO);
    FacultadDTO leerPorID(String codFacultad);
    Page<FacultadDTO> leer(Pageable pageable);
    FacultadDTO actualizar(String id, FacultadDTO facultad);
    FacultadDTO eliminar(String id);
    List<IFacultad> buscarFacultad();
}
