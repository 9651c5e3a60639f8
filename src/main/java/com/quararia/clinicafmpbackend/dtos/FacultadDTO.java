/*
 * Carries a facultad's id and name, requires the name to be present and 2 to 50 characters long,
 * and builds the Facultad entity from both fields.
 */
package com.quararia.clinicafmpbackend.dtos;

import com.quararia.clinicafmpbackend.entities.Facultad;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.Size;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
@Getter
@Setter
public class FacultadDTO {
    private String id;
    @NotBlank(message = "El nombre es obligatorio") @Size(min = 2, max = 50, message = "El nombre debe tener entre 2 y 50 caracteres") private String nombre;

    /**
     * Copies both fields as they stand, so a null id stays null on the entity.
     */
    public Facultad toEntity() {
        return Facultad.builder().id(id).nombre(nombre).build();
    }
}
