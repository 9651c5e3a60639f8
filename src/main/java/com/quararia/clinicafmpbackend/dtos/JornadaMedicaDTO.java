/*
 * Holds a medical-day visit: its date, its facultad, and the patient's name, surname, birth date
 * and gender, each with its own bean-validation rule. toEntity maps every field onto JornadaMedica
 * and converts the nested facultad through FacultadDTO.toEntity.
 */
package com.quararia.clinicafmpbackend.dtos;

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
public class JornadaMedicaDTO {
    private String id;
    /**
     * Bound from ISO year-month-day text, for example "…-03-05" for day 5 of month 3.
     */
    @NotNull(message = "La fecha es obligatoria") @DateTimeFormat(pattern = "yyyy-MM-dd") private LocalDate fecha;
    /**
     * Required in requests; a jornada read without one maps back to an entity with no facultad.
     */
    @NotNull(message = "La facultad es obligatorio") private FacultadDTO facultad;
    @NotBlank(message = "El nombre es obligatorio") @Size(min = 2, max = 50, message = "El nombre debe tener entre 2 y 50 caracteres") private String nombrePaciente;
    @Size(min = 2, max = 50, message = "El apellido debe tener entre 2 y 50 caracteres") private String apellidoPaciente;
    @NotNull(message = "La fecha de nacimiento es obligatoria") @DateTimeFormat(pattern = "yyyy-MM-dd") private LocalDate fechaNacimiento;
    /**
     * The anchored, case-sensitive pattern matches only the two lowercase words, so "Masculino"
     * fails.
     */
    @NotBlank(message = "El género es obligatorio") @Pattern(regexp = "^(masculino|femenino)$", message = "El género debe ser 'masculino' o 'femenino'") private String genero;

    public JornadaMedica toEntity() {
        return JornadaMedica.builder().id(id).fecha(fecha).facultad(facultad != null ? facultad.toEntity() : null).nombrePaciente(nombrePaciente).apellidoPaciente(apellidoPaciente).fechaNacimiento(fechaNacimiento).genero(genero).build();
    }
}
