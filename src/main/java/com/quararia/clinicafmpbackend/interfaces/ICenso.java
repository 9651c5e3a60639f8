/*
 * Read-only view of one daily consultation: its date, flags, diagnosis and prescription number,
 * plus links to staff, specialty, certification, file and medical day.
 */
package com.quararia.clinicafmpbackend.interfaces;

import jakarta.annotation.Nullable;

import java.util.Date;

public interface ICenso {
    Date getFecha();

    boolean getEmergencia();

    boolean getIncapacidad();

    boolean getPrimeraconsulta();

    String getDiagnostico();

    int getNumReceta();

    @Nullable
    String getEspecialidad();

    @Nullable
    String getCertificacion();
    @Nullable
    String getExpediente();

    String getPersonalSalud();

    @Nullable
    String getJornadaMedica();
}
