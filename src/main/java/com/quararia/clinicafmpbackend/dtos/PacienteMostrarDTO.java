/*
 * Holds a patient's fields for display and can rebuild a Paciente from them. No validation
 * constraints apply here, and toEntity copies every field except labelPaciente, leaving estado and
 * carrera unset.
 */
package com.quararia.clinicafmpbackend.dtos;

import com.quararia.clinicafmpbackend.entities.Paciente;

import java.time.LocalDate;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
@Getter
@Setter
public class PacienteMostrarDTO {

    private String id;
    private String nombre;
    private String apellido;
    private String DUI;
    private String DUE;
    private LocalDate fNacimiento;
    private String estadoCivil;
    private String direccion;
    private String telefono;
    private String genero;
    private Integer tipo;
    /**
     * Display text with no Paciente counterpart; toEntity does not copy it.
     */
    private String labelPaciente;

    public Paciente toEntity() {
        return Paciente.builder()
                .id(this.id)
                .nombre(this.nombre)
                .apellido(this.apellido)
                .DUE(this.DUE)
                .DUI(this.DUI)
                .fNacimiento(this.fNacimiento)
                .direccion(this.direccion)
                .estadoCivil(this.estadoCivil)
                .telefono(this.telefono)
                .genero(this.genero)
                .tipo(this.tipo)
                .build();
    }
}
