/*
 * Pairs an id with a student-name string taken from getNombreEstudiante.
 */
package com.quararia.clinicafmpbackend.interfaces;

public interface IPaciente {
        String getId();

        String getNombreEstudiante();
    }
