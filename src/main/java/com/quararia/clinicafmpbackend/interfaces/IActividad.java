/*
 * Projection of one activity's date and its five measurements, with each measurement exposed as a
 * String.
 */
package com.quararia.clinicafmpbackend.interfaces;

import java.time.LocalDate;

public interface IActividad {
    LocalDate getfecha();
    String getpeso();
    String gettalla();
    String gettemperatura();
    String gettensionArterial();
    String getmasaCorporal();
}
