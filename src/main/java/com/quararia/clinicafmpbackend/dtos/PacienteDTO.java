/*
 * Carries a patient's data between the API and the Paciente entity, checking each incoming field
 * with Jakarta Bean Validation constraints. Four converters build a Paciente from the same fields.
 * toEntity sets neither estado nor carrera. The three converters that take a CarreraRepository
 * first look up the Carrera, then set estado to false, to true, or to the DTO's own value. Two age
 * helpers compare a given birth date with today's date.
 */
package com.quararia.clinicafmpbackend.dtos;

import com.quararia.clinicafmpbackend.entities.Carrera;
import com.quararia.clinicafmpbackend.entities.Paciente;
import com.quararia.clinicafmpbackend.exceptions.CustomException;
import com.quararia.clinicafmpbackend.repositories.CarreraRepository;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Pattern;
import jakarta.validation.constraints.Size;

import java.time.LocalDate;
import java.time.Period;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.HttpStatus;

@Builder
@Getter
@Setter
public class PacienteDTO {

    /**
     * No constraint applies, so the id may be null; every converter copies it unchanged into the
     * Paciente.
     */
    private String id;

    /**
     * NotBlank rejects null, empty and whitespace-only values, which makes nombre required while
     * apellido below passes when null, because Size ignores null.
     */
    @NotBlank(message = "El nombre es obligatorio")
    @Size(min = 2, max = 50, message = "El nombre debe tener entre 2 y 50 caracteres")
    private String nombre;

    @Size(min = 2, max = 50, message = "El apellido debe tener entre 2 y 50 caracteres")
    private String apellido;

    /**
     * The whole group is optional, so both an empty string and a value like 12345678-9 (eight
     * digits, a hyphen, one digit) pass; a null DUI also passes, since Pattern ignores null.
     */
    @Pattern(regexp = "^(\\d{8}-\\d)?$", message = "El DUI debe tener el formato 12345678-9")
    private String DUI;

    /**
     * Same optional shape as DUI: either empty or exactly two letters of either case followed by
     * five digits, such as AB12345.
     */
    @Pattern(regexp = "^(?:[A-Za-z]{2}\\d{5})?$", message = "El DUE debe tener 2 letras iniciales y 5 números")
    private String DUE;

    @Size(min = 2, max = 50, message = "La facultad debe tener entre 2 y 50 caracteres")
    private String facultad;

    @Size(min = 10, max = 100, message = "La carrera debe tener entre 10 y 100 caracteres")
    private String carrera;


    /**
     * The dd-MM-yyyy pattern governs Spring's data binding of this field, unlike the yyyy-MM-dd
     * pattern used in PacienteJornadaPeticionDTO.
     */
    @NotNull(message = "La fecha de nacimiento no puede ser nula")
    @DateTimeFormat(pattern = "dd-MM-yyyy")
    private LocalDate fNacimiento;

    /**
     * Matching is anchored and case-sensitive, so only these four lowercase words pass; "Casado"
     * is rejected.
     */
    @NotBlank(message = "El estado civil es obligatorio")
    @Pattern(regexp = "^(soltero|casado|divorciado|viudo)$", message = "Estado civil no válido")
    private String estadoCivil;

    @NotBlank(message = "La dirección es obligatorio")
    @Size(min = 10, max = 100, message = "La dirección debe tener entre 10 y 100 caracteres")
    private String direccion;

    /**
     * Both constraints must hold: 7777-7777 is nine characters of digits and a hyphen and passes,
     * while 77777777 is only eight characters and fails the size check.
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
     * Not validated and may be null; only toEntityActualizar copies it, and the other converters
     * either omit it or replace it with a fixed value.
     */
    private Boolean estado;

    /**
     * The converters use idCarrera when it is non-null and otherwise fall back to
     * carreraDTO.getId(), so carreraDTO must be set whenever idCarrera is null.
     */
    private CarreraDTO carreraDTO;
    private String idCarrera;
    private String idFacultad;


    /**
     * Needs no repository; estado and carrera are never passed to the builder.
     */
    public Paciente toEntity() {
        return Paciente.builder()
                .id(this.id)
                .nombre(this.nombre)
                .apellido(this.apellido)
                .DUE(this.DUE)
                .DUI(this.DUI)
                .fNacimiento(fNacimiento)
                .direccion(this.direccion)
                .estadoCivil(this.estadoCivil)
                .telefono(this.telefono)
                .genero(this.genero)
                .tipo(this.tipo)
                .build();
    }

    /**
     * Resolves the Carrera first and throws a CustomException with NOT_FOUND when no record
     * matches, so an unknown career stops the conversion before any Paciente is built; estado is
     * then forced to false.
     */
    public Paciente toEntityEliminar(CarreraRepository carreraRepository) {
        Carrera carrera = carreraRepository.findById(idCarrera!=null ? idCarrera : carreraDTO.getId()).orElseThrow(() -> new CustomException(HttpStatus.NOT_FOUND, "No se encuentra al paciente"));
        return Paciente.builder()
                .id(this.id)
                .nombre(this.nombre)
                .apellido(this.apellido)
                .estado(false)
                .DUE(this.DUE)
                .DUI(this.DUI)
                .carrera(carrera)
                .tipo(this.tipo)
                .fNacimiento(fNacimiento)
                .direccion(this.direccion)
                .estadoCivil(this.estadoCivil)
                .telefono(this.telefono)
                .genero(this.genero)
                .build();
    }

    /**
     * Same lookup and fields as toEntityEliminar, but estado is forced to true.
     */
    public Paciente toEntity2(CarreraRepository carreraRepository) {
        Carrera carrera = carreraRepository.findById(idCarrera!=null ? idCarrera : carreraDTO.getId()).orElseThrow(() -> new CustomException(HttpStatus.NOT_FOUND, "No se encuentra al paciente"));
        return Paciente.builder()
                .id(this.id)
                .nombre(this.nombre)
                .apellido(this.apellido)
                .estado(true)
                .DUE(this.DUE)
                .DUI(this.DUI)
                .carrera(carrera)
                .tipo(this.tipo)
                .fNacimiento(fNacimiento)
                .direccion(this.direccion)
                .estadoCivil(this.estadoCivil)
                .telefono(this.telefono)
                .genero(this.genero)
                .build();
    }

    /**
     * Same lookup again, but the DTO's estado, null included, is passed to the builder as given.
     */
    public Paciente toEntityActualizar(CarreraRepository carreraRepository) {
        Carrera carrera = carreraRepository.findById(idCarrera!=null ? idCarrera : carreraDTO.getId()).orElseThrow(() -> new CustomException(HttpStatus.NOT_FOUND, "No se encuentra al paciente"));
        return Paciente.builder()
                .id(this.id)
                .nombre(this.nombre)
                .apellido(this.apellido)
                .estado(estado)
                .DUE(this.DUE)
                .DUI(this.DUI)
                .carrera(carrera)
                .tipo(this.tipo)
                .fNacimiento(fNacimiento)
                .direccion(this.direccion)
                .estadoCivil(this.estadoCivil)
                .telefono(this.telefono)
                .genero(this.genero)
                .build();
    }

    /**
     * Works on the argument, not on fNacimiento. Period.between counts whole elapsed years, so a
     * birth date one day short of the 18th birthday gives 17 and returns false; a future birth
     * date gives a negative count and also returns false.
     */
    public boolean esMayorDeEdad(LocalDate fN) {
        LocalDate fechaActual = LocalDate.now();
        Period periodo = Period.between(fN, fechaActual);
        return periodo.getYears() >= 18;
    }

    /**
     * Same calculation with a threshold of 15 whole years.
     */
    public boolean esMayor(LocalDate fN) {
        LocalDate fechaActual = LocalDate.now();
        Period periodo = Period.between(fN, fechaActual);
        return periodo.getYears() >= 15;
    }
}
