/*
 * Fifteen constants, one for each nonempty combination of ALCOHOL, DROGAS, TABACO and OTRO, so one
 * value records several habits at once.
 */
package com.quararia.clinicafmpbackend.enums;

public enum Vicio {
    ALCOHOL, ALCOHOL_DROGAS, ALCOHOL_DROGAS_OTRO, ALCOHOL_DROGAS_TABACO, ALCOHOL_DROGAS_OTRO_TABACO, ALCOHOL_OTRO, ALCOHOL_TABACO, ALCOHOL_TABACO_OTRO, DROGAS, DROGAS_OTRO, DROGAS_TABACO, DROGAS_TABACO_OTRO, OTRO, OTRO_TABACO, TABACO
}
