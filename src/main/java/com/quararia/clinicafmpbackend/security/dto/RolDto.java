/*
 * Role name and its permission entries, taken by the role create and edit endpoints.
 */
package com.quararia.clinicafmpbackend.security.dto;

import java.util.List;

public record RolDto(
        String nombre, List<PermisoRolDto> permisos
) {
}
