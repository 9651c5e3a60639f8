/*
 * Incoming form for a family member: name, surname and relationship must each be present, 2 to 50
 * characters, and letters or spaces only. toEntitySave then builds the entity with an id supplied
 * by the caller.
 */
package com.quararia.clinicafmpbackend.dtos;

import com.quararia.clinicafmpbackend.entities.Familia;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.Pattern;
import jakarta.validation.constraints.Size;

import java.util.UUID;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
@Getter
@Setter
public class FamiliaPeticionDTO {
    private String id;
    @NotBlank(message = "El nombre es obligatorio.") @Size(min = 2, max = 50, message = "El nombre debe tener entre 2 y 50 caracteres.") @Pattern(regexp = "^[A-Za-záéíóúüñÁÉÍÓÚÜÑ ]*$", message = "El nombre debe contener únicamente letras y espacios.") private String nombre;
    @NotBlank(message = "El apellido es obligatorio.") @Size(min = 2, max = 50, message = "El apellido debe constar de entre 2 y 50 caracteres.") @Pattern(regexp = "^[A-Za-záéíóúüñÁÉÍÓÚÜÑ ]*$", message = "El apellido debe contener únicamente letras y espacios.") private String apellido;
    @NotBlank(message = "El parentesco es obligatorio.") @Size(min = 2, max = 50, message = "El parentesco debe constar de 2 a 50 caracteres.") @Pattern(regexp = "^[A-Za-záéíóúüñÁÉÍÓÚÜÑ ]*$", message = "El parentesco debe contener únicamente letras y espacios.") private String parentesco;
    private String telfono;
    private UUID idExpedienteFamilia;

    /**
     * Ignores this object's id field in favour of the argument, and telfono and
     * idExpedienteFamilia are not carried into the entity.
     */
    public Familia toEntitySave(String id) {
        return Familia.builder().id(id).nombre(nombre).apellido(apellido).parentesco(parentesco).build();
    }
}
