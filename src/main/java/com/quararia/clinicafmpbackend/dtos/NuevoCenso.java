/*
 * Immutable input for a new censo entry that gives each related record (expediente, personal de
 * salud, jornada médica) as a string reference. Only fecha and diagnostico are validated. The
 * flags and numReceta are primitives, so they can never be null, and vicio is an enum constant.
 */
package com.quararia.clinicafmpbackend.dtos;

import com.quararia.clinicafmpbackend.enums.Vicio;

import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

import java.time.LocalDate;

import org.springframework.format.annotation.DateTimeFormat;

public record NuevoCenso(
        @NotNull(message = "La fecha es obligatoria") @DateTimeFormat(pattern = "yyyy-MM-dd") LocalDate fecha,
        boolean emergencia,
        boolean incapacidad,
        boolean primeraconsulta,
        @NotBlank(message = "El diagnostico es obligatorio") String diagnostico,
        int numReceta,
        String estadoNutricional,
        String area,
        @Enumerated(EnumType.STRING) Vicio vicio,
        String referencia,
        String certificacion,
        String expediente,
        String personalSalud,
        String jornadaMedica
) {
}
