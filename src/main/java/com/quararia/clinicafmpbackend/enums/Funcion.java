/*
 * Three fixed role constants, MEDICO, ENFERMERA and OTRO, with no fields or behaviour.
 */
package com.quararia.clinicafmpbackend.enums;

public enum Funcion {
    MEDICO, ENFERMERA, OTRO
}
