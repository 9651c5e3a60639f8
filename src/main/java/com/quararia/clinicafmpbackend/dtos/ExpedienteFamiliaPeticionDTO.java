/*
 * Request wrapper for an expediente plus its family entries; @Valid extends validation into the
 * required expediente and into each familia element, while the list may be null.
 */
package com.quararia.clinicafmpbackend.dtos;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Builder
public class ExpedienteFamiliaPeticionDTO {
    @Valid
    @NotNull(message = "El expediente es obligatorio.")
    private ExpedientePeticionDTO expediente;
    @Valid
    private List<FamiliaPeticionDTO> familia;
}
