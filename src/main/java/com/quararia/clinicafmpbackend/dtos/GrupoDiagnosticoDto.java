/*
 * Immutable pair holding a diagnostic group's id and name as plain strings.
 */
package com.quararia.clinicafmpbackend.dtos;

public record GrupoDiagnosticoDto(
        String id,
        String nombre
) {
}
