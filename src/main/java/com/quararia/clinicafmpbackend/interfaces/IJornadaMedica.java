/*
 * Projection of one medical-day entry: its id, date and faculty id, plus the patient's name,
 * surname, birth date and gender, and a nombre.
 */
package com.quararia.clinicafmpbackend.interfaces;

import java.time.LocalDate;

public interface IJornadaMedica {
    String getId();
    LocalDate getFecha();
    String getId_facultad();
    String getNombre_paciente();
    String getApellido_paciente();
    LocalDate getFecha_nacimiento();
    String getGenero();
    String getNombre();
}
