/*
 * Single-row result of CensoDiarioDeConsultaRepository.censoMedicoReporte, where each getter reads
 * one SUM alias. Long is used because SUM over no matching rows yields null, not zero.
 */
package com.quararia.clinicafmpbackend.interfaces;

public interface ICensoReporte {
    Long getTrabajadores();

    Long getEstudiantes();

    Long getNuevoIngreso();

    Long getOtros();

    Long getJornada();

    Long getMasculino();

    Long getFemenino();

    Long getPrimeraConsulta();

    Long getConsultaSubsecuente();

    Long getEmergencia();

    Long getOrdinario();

    Long getNumRecetas();

    Long getIncapacidades();

    Long getReferencias();

}
