/*
 * Declares operations on career records exchanged as CarreraDTO: a plain paged read, a paged
 * search narrowed by a query string and a faculty code, and an unpaged ICarreraDTO projection
 * list.
 */
package com.quararia.clinicafmpbackend.services;

import com.quararia.clinicafmpbackend.dtos.CarreraDTO;
import com.quararia.clinicafmpbackend.interfaces.ICarreraDTO;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface CarreraService {
    CarreraDTO crear(CarreraDTO carrera);
    CarreraDTO leerPorID(String codCarrera);
    Page<CarreraDTO> leer(Pageable pageable);
    /**
     * Unlike leer, this read takes a query text and a faculty code alongside the Pageable.
     */
    Page<CarreraDTO> listarCarrera(String query, String codFacultad, Pageable pageable);
    CarreraDTO actualizar(String id, CarreraDTO carrera);
    CarreraDTO eliminar(String id);
    /**
     * Returns an unpaged projection list filtered by faculty id and the primitive tipo flag.
     */
    List<ICarreraDTO> buscarCarreraByIdFacultad(String idFacultad, boolean tipo);
}
