/*
 * Immutable pair linking a group id to a censo id, both as strings.
 */
package com.quararia.clinicafmpbackend.dtos;

public record GrupoDto(String grupoId, String censoId) {
}
