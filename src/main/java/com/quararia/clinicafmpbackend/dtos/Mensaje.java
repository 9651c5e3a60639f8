/*
 * Immutable wrapper around a single message string.
 */
package com.quararia.clinicafmpbackend.dtos;

public record Mensaje(String mensaje) {
}
