/*
 * Same read-only fields as IActividad, plus the record id and a personal-salud id, all exposed as
 * Strings.
 */
package com.quararia.clinicafmpbackend.interfaces;

import java.time.LocalDate;

public interface IActividad2 {
    String getid();
    LocalDate getfecha();
    String getpeso();
    String gettalla();
    String gettemperatura();
    String gettensionArterial();
    String getmasaCorporal();
    String getidPersonalSalud();
}
