/*
 * Immutable wrapper holding a single numeroExpediente string.
 */
package com.quararia.clinicafmpbackend.dtos;

public record NumeroExpedienteDTO(
        String numeroExpediente
) {
}
