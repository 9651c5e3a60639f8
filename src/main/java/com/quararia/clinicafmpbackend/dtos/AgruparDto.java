/*
 * Immutable holder for a list of GrupoDto, read through grupo().
 */
package com.quararia.clinicafmpbackend.dtos;

import java.util.List;

public record AgruparDto(List<GrupoDto> grupo) {
}
