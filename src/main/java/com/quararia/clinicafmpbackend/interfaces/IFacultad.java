/*
 * Read-only pair of a faculty id and its name.
 */
package com.quararia.clinicafmpbackend.interfaces;

public interface IFacultad {
    String getId();

    String getNombre();
}
