/*
 * Name, surname and id of one health staff member.
 */
package com.quararia.clinicafmpbackend.interfaces;

public interface IPersonalSalud {
    String getNombre();

    String getApellido();

    String getId();
}
