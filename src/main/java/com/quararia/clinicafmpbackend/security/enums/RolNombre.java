/*
 * Fixed role names, used as the typed argument of RolRepository.findByRolNombre.
 */
package com.quararia.clinicafmpbackend.security.enums;

public enum RolNombre {
    Administrador, Operador
}
