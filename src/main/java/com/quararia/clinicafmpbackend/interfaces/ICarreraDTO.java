/*
 * Filled by CarreraRepository.buscarCarreraPorIdFacultad, whose column aliases idFacultad, id,
 * nombre and tipo feed these getters.
 */
package com.quararia.clinicafmpbackend.interfaces;

public interface ICarreraDTO {
        String getId();

        String getNombre();
        boolean getTipo();
        String getIdFacultad();
    }
