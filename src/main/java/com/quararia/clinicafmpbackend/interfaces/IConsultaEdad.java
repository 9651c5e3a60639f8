/*
 * Row of ConsultaEdadRepository results: one source group with its total, four age-band counts and
 * two gender counts.
 */
package com.quararia.clinicafmpbackend.interfaces;

public interface IConsultaEdad {
    String getfuente();
    int getcantidad();
    int getedad1();
    int getedad2();
    int getedad3();
    int getedad4();
    int getcantidad_masculinos();
    int getcantidad_femeninos();
}
