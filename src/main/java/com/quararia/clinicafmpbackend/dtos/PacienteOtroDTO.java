/*
 * Validates patient form data with Bean Validation annotations and turns it into a Paciente
 * entity. The three mappers copy the same fields and differ only in how they set estado: toEntity
 * always sets it to true, toEntityActualizar keeps the incoming value, and toEntityEliminar always
 * sets it to false. esMayorDeEdad is a separate age check against the current date.
 */
package com.quararia.clinicafmpbackend.dtos;

import com.quararia.clinicafmpbackend.entities.Paciente;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Pattern;
import jakarta.validation.constraints.Size;

import java.time.LocalDate;
import java.time.Period;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * PacienteOtroDTO es un objeto de transferencia de datos (DTO) que se utiliza
 * para
 * transferir información sobre un paciente de otro tipo. Incluye detalles del
 * paciente
 * como información personal, de contacto y de estado.
 */
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
@Getter
@Setter
public class PacienteOtroDTO {

    private String id;

    /**
     * NotBlank rejects null, empty and whitespace-only names, so unlike apellido this field is
     * required.
     */
    @NotBlank(message = "El nombre es obligatorio")
    @Size(min = 2, max = 50, message = "El nombre debe tener entre 2 y 50 caracteres")
    private String nombre;

    /**
     * Size alone lets null pass, so apellido is optional, but if it is given it must have 2 to 50
     * characters.
     */
    @Size(min = 2, max = 50, message = "El apellido debe tener entre 2 y 50 caracteres")
    private String apellido;

    /**
     * The whole group is optional, so an empty string passes as well as a value such as
     * 12345678-9; null also passes because Pattern skips null.
     */
    @Pattern(regexp = "^(\\d{8}-\\d)?$", message = "El DUI debe tener el formato 12345678-9")
    private String DUI;

    /**
     * The same optional form as DUI: either empty or two letters followed by five digits, as in
     * AB12345.
     */
    @Pattern(regexp = "^(?:[A-Za-z]{2}\\d{5})?$", message = "El DUE debe tener 2 letras iniciales y 5 números")
    private String DUE;

    @Size(min = 2, max = 50, message = "La facultad debe tener entre 2 y 50 caracteres")
    private String facultad;

    @Size(min = 10, max = 100, message = "La carrera debe tener entre 10 y 100 caracteres")
    private String carrera;

    /**
     * The dd-MM-yyyy pattern applies when Spring binds a date from text, so a value such as
     * 05-03-2001 is accepted.
     */
    @NotNull(message = "La fecha de nacimiento no puede ser nula")
    @DateTimeFormat(pattern = "dd-MM-yyyy")
    private LocalDate fNacimiento;

    /**
     * The match is case-sensitive, so Casado fails and only the four lowercase words pass.
     */
    @NotBlank(message = "El estado civil es obligatorio")
    @Pattern(regexp = "^(soltero|casado|divorciado|viudo)$", message = "Estado civil no válido")
    private String estadoCivil;

    @NotBlank(message = "La dirección es obligatorio")
    @Size(min = 10, max = 100, message = "La dirección debe tener entre 10 y 100 caracteres")
    private String direccion;

    /**
     * The size and pattern rules both apply, so 7777-8888 (9 characters) passes, while 77778888 (8
     * characters) fails the size rule.
     */
    @NotBlank(message = "El telefono es obligatorio")
    @Size(min = 9, max = 15, message = "El teléfono debe tener entre 9 y 15 caracteres.")
    @Pattern(regexp = "^[0-9-]*$", message = "El teléfono debe contener solamente dígitos y el carácter '-'.")
    private String telefono;

    @NotBlank(message = "El género es obligatorio")
    @Pattern(regexp = "^(masculino|femenino)$", message = "El género debe ser 'masculino' o 'femenino'")
    private String genero;

    @NotNull(message = "El campo tipo no puede ser nulo")
    private Integer tipo;

    /**
     * Only toEntityActualizar reads this field; the other mappers ignore it.
     */
    private Boolean estado;

    // *** Mappers ***//

    public Paciente toEntity() {
        // estado is set to true whatever the client sent, so a newly created patient always starts
        // active.
        return Paciente.builder()
                .id(id)
                .nombre(nombre)
                .apellido(apellido)
                .DUE(DUE)
                .DUI(DUI)
                .tipo(tipo)
                .estado(true)
                .fNacimiento(fNacimiento)
                .direccion(direccion)
                .estadoCivil(estadoCivil)
                .telefono(telefono)
                .genero(genero)
                .build();
    }

    public Paciente toEntityActualizar() {
        // estado is passed through unchanged, so a null value reaches the entity as null.
        return Paciente.builder()
                .id(id)
                .nombre(nombre)
                .apellido(apellido)
                .DUE(DUE)
                .DUI(DUI)
                .tipo(tipo)
                .estado(estado)
                .fNacimiento(fNacimiento)
                .direccion(direccion)
                .estadoCivil(estadoCivil)
                .telefono(telefono)
                .genero(genero)
                .build();
    }

    public Paciente toEntityEliminar() {
        // Builds the same entity with estado set to false, which marks the patient as inactive.
        return Paciente.builder()
                .id(id)
                .nombre(nombre)
                .apellido(apellido)
                .DUE(DUE)
                .DUI(DUI)
                .tipo(tipo)
                .estado(false)
                .fNacimiento(fNacimiento)
                .direccion(direccion)
                .estadoCivil(estadoCivil)
                .telefono(telefono)
                .genero(genero)
                .build();
    }

    // *** Helper Methods ***//

    public boolean esMayorDeEdad(LocalDate fN) {
        // The system clock and default time zone decide today's date; a null fN makes
        // Period.between throw a NullPointerException.
        LocalDate fechaActual = LocalDate.now();
        Period periodo = Period.between(fN, fechaActual);
        // getYears counts only full years, so a birth date one day short of the 18th birthday
        // gives 17 and returns false.
        return periodo.getYears() >= 18;
    }

}
