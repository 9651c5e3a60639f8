/*
 * Takes a request to register a patient for a medical jornada, validates it, and turns it into a
 * JornadaMedica entity. The faculty arrives only as an id, so callers must resolve it to a
 * Facultad before calling either converter. toEntitySave takes the identifier as an argument,
 * while toEntityComplete reuses the DTO's own id.
 */
package com.quararia.clinicafmpbackend.dtos;

import com.quararia.clinicafmpbackend.entities.Facultad;
import com.quararia.clinicafmpbackend.entities.JornadaMedica;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Pattern;
import jakarta.validation.constraints.Size;

import java.time.LocalDate;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

import org.springframework.format.annotation.DateTimeFormat;

@Builder
@Getter
@Setter
public class PacienteJornadaPeticionDTO {

    private String id;

    /**
     * Unlike PacienteDTO, both dates here bind with the ISO yyyy-MM-dd pattern.
     */
    @NotNull(message = "La fecha es obligatoria")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private LocalDate fecha;

    /**
     * Only checked for presence; the converters never copy this id and receive the resolved
     * Facultad instead.
     */
    @NotBlank(message = "La facultad es obligatorio")
    private String idFacutad;

    @NotBlank(message = "El nombre es obligatorio")
    @Size(min = 2, max = 50, message = "El nombre debe tener entre 2 y 50 caracteres")
    private String nombrePaciente;

    /**
     * Optional: Size ignores null, but a non-null surname of one character is rejected.
     */
    @Size(min = 2, max = 50, message = "El apellido debe tener entre 2 y 50 caracteres")
    private String apellidoPaciente;

    @NotNull(message = "La fecha de nacimiento es obligatoria")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private LocalDate fechaNacimiento;

    @NotBlank(message = "El género es obligatorio")
    @Pattern(regexp = "^(masculino|femenino)$", message = "El género debe ser 'masculino' o 'femenino'")
    private String genero;


    /**
     * The id argument replaces this.id, so any id the request carried is ignored when saving.
     */
    public JornadaMedica toEntitySave(String id, Facultad buscarFacultad) {
        return JornadaMedica.builder()
                .id(id)
                .fecha(this.fecha)
                .facultad(buscarFacultad)
                .nombrePaciente(this.nombrePaciente)
                .apellidoPaciente(this.apellidoPaciente)
                .fechaNacimiento(this.fechaNacimiento)
                .genero(this.genero)
                .build();
    }

    /**
     * Keeps this.id; JornadaMedicaServiceImpl.actualizar sets it to the path's id first.
     */
    public JornadaMedica toEntityComplete(Facultad buscarFacultad) {
        return JornadaMedica.builder()
                .id(this.id)
                .fecha(this.fecha)
                .facultad(buscarFacultad)
                .nombrePaciente(this.nombrePaciente)
                .apellidoPaciente(this.apellidoPaciente)
                .fechaNacimiento(this.fechaNacimiento)
                .genero(this.genero)
                .build();
    }
}
