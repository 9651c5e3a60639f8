/*
 * Pairs an id with a patient-jornada label taken from getPacienteJornada.
 */
package com.quararia.clinicafmpbackend.interfaces;

public interface IPacienteJornada {
        String getId();

        String getPacienteJornada();
    }
