/*
 * Validates health-staff input and maps it onto a PersonalSalud entity. The three mappers differ
 * in where the id comes from and in how they set estado. toEntityComplete keeps both the id and
 * estado from the DTO, toEntitySave takes the id from its caller and sets estado to true, and
 * toEntityDelete keeps the id and sets estado to false.
 */
package com.quararia.clinicafmpbackend.dtos;

import com.quararia.clinicafmpbackend.entities.PersonalSalud;
import com.quararia.clinicafmpbackend.enums.Funcion;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Pattern;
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
public class PersonalSaludDTO {

    private String id;

    /**
     * The character class allows unaccented and Spanish accented letters and spaces, so a name
     * containing a digit or a hyphen fails even when its length is valid.
     */
    @NotBlank(message = "El nombre es obligatorio.")
    @Size(min = 2, max = 50, message = "El nombre debe tener entre 2 y 50 caracteres.")
    @Pattern(regexp = "^[A-Za-záéíóúüñÁÉÍÓÚÜÑ ]*$", message = "El nombre debe contener únicamente letras y espacios.")
    private String nombre;

    @NotBlank(message = "El apellido es obligatorio.")
    @Size(min = 2, max = 50, message = "El apellido debe constar de entre 2 y 50 caracteres.")
    @Pattern(regexp = "^[A-Za-záéíóúüñÁÉÍÓÚÜÑ ]*$", message = "El apellido debe contener únicamente letras y espacios.")
    private String apellido;

    /**
     * This field has the same letters-and-spaces rule as the names, but allows up to 150
     * characters.
     */
    @NotBlank(message = "El cargo es obligatorio.")
    @Size(min = 2, max = 150, message = "El cargo debe contener entre 2 y 150 caracteres.")
    @Pattern(regexp = "^[A-Za-záéíóúüñÁÉÍÓÚÜÑ ]*$", message = "El cargo debe contener solamente letras y espacios.")
    private String cargo;

    @NotBlank(message = "El teléfono es obligatorio.")
    @Size(min = 9, max = 15, message = "El teléfono debe tener entre 9 y 15 caracteres.")
    @Pattern(regexp = "^[0-9-]*$", message = "El teléfono debe contener solamente dígitos y el carácter '-'.")
    private String telefono;

    /**
     * Only digits and hyphens may appear, and 10 characters is the lower bound, so 12345678-9 just
     * passes.
     */
    @NotBlank(message = "El DUI es obligatorio.")
    @Size(min = 10, max = 15, message = "El DUI debe tener entre 10 y 15 caracteres.")
    @Pattern(regexp = "^[0-9-]*$", message = "El DUI debe contener solamente dígitos y el carácter '-'.")
    private String dui;

    /**
     * No constraint applies here, and only toEntityComplete copies this value.
     */
    private Boolean estado;

    /**
     * Because the field is an enum, a value that does not match a Funcion constant fails during
     * binding, before NotNull is checked.
     */
    @NotNull(message = "La funcion es obligatoria.")
    private Funcion funcion;

    /*** Mapper Methods ***/
    public PersonalSalud toEntityComplete() {
        // Copies every field as sent, including a null id or a null estado.
        return PersonalSalud.builder()
                .id(id)
                .nombre(nombre)
                .apellido(apellido)
                .cargo(cargo)
                .telefono(telefono)
                .dui(dui)
                .estado(estado)
                .funcion(funcion)
                .build();
    }

    /**
     * The id field of the DTO is ignored; the argument supplies the id, and estado is always true
     * for a new record.
     */
    public PersonalSalud toEntitySave(String id) {
        return PersonalSalud.builder()
                .id(id)
                .nombre(nombre)
                .apellido(apellido)
                .cargo(cargo)
                .telefono(telefono)
                .dui(dui)
                .estado(true)
                .funcion(funcion)
                .build();
    }

    /**
     * Keeps the DTO's id and sets estado to false, so the record is marked inactive.
     */
    public PersonalSalud toEntityDelete() {
        return PersonalSalud.builder()
                .id(id)
                .nombre(nombre)
                .apellido(apellido)
                .cargo(cargo)
                .telefono(telefono)
                .dui(dui)
                .estado(false)
                .funcion(funcion)
                .build();
    }

}
