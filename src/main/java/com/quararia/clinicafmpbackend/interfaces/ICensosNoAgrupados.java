/*
 * Projection of one census entry listed on its own: id, number, patient name, faculty, diagnosis
 * and date.
 */
package com.quararia.clinicafmpbackend.interfaces;

import java.util.Date;

public interface ICensosNoAgrupados {
    String getId();
    String getNumero();
    String getNombrePaciente();
    String getFacultad();
    String getDiagnostico();
    Date getFecha();
    }
