/*
 * One permission entry in a role, with view, create, edit and delete flags.
 */
package com.quararia.clinicafmpbackend.security.dto;

public record PermisoRolDto(
        String nombrePermiso,
        boolean ver,
        boolean crear,
        boolean editar,
        boolean eliminar
) {
}
