/*
 * Carries the name of the medical centre a patient is referred to, and maps it together with the
 * id onto a Referencia entity.
 */
package com.quararia.clinicafmpbackend.dtos;

import com.quararia.clinicafmpbackend.entities.Referencia;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.Size;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
@Getter
@Setter
public class ReferenciaDTO {

    private String id;

    /**
     * The name must be non-blank and between 2 and 200 characters.
     */
    @NotBlank(message = "El centro médico de referencia es obligatorio")
    @Size(min = 2, max = 200, message = "El nombre del centro médico a ingresar debe tener entre 2 y 200 caracteres")
    private String centroMedico;

    // Mappers

    public Referencia toEntity() {
        // The id may be null here, for example when a new referral is created.
        return Referencia.builder()
                .id(id)
                .centroMedico(centroMedico)
                .build();
    }

}
