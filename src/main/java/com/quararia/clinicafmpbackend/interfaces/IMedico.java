/*
 * Pairs an id with a doctor's display name taken from getNombreMedico.
 */
package com.quararia.clinicafmpbackend.interfaces;

public interface IMedico {
        String getId();
        String getNombreMedico();
    }
