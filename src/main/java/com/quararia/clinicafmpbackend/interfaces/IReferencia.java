/*
 * Pairs an id with the centro_medico that a referral points to.
 */
package com.quararia.clinicafmpbackend.interfaces;

public interface IReferencia {
        String getId();

        String getCentro_medico();
    }
