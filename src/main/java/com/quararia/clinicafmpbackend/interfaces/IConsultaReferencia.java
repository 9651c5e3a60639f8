/*
 * One row of ConsultaReferenciasRepository: a centro_medico name and the number of consultations
 * referred there.
 */
package com.quararia.clinicafmpbackend.interfaces;

public interface IConsultaReferencia {

    String getCentro_medico();
    int getTotal();

}
