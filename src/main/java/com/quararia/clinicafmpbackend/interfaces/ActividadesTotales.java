/*
 * Projection filled by ActividadesRepository.getTotalesEntreFechas, where each getter reads the
 * SUM alias of the same name.
 */
package com.quararia.clinicafmpbackend.interfaces;

public interface ActividadesTotales {
    Integer getTotalTensionArterial();
    Integer getTotalTemperatura();
    Integer getTotalPeso();
    Integer getTotalTalla();
    Integer getTotalMasaCorporal();
}
