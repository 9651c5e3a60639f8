/*
 * Records one medical day (jornada) for a patient whose name, gender and birth date are stored as
 * plain columns, optionally tied to a Facultad; toDTO copies every field into a JornadaMedicaDTO.
 */
package com.quararia.clinicafmpbackend.entities;

import com.quararia.clinicafmpbackend.dtos.JornadaMedicaDTO;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.time.LocalDate;

@Entity
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
public class JornadaMedica {

    @Id
    private String id;
    private LocalDate fecha;

    /**
     * id_facultad allows null; toDTO then gives a DTO with no facultad.
     */
    @ManyToOne
    @JoinColumn(name = "id_facultad")
    private Facultad facultad;

    /**
     * Patient details are copied here rather than linked to a Paciente entity, so a jornada needs
     * no patient record.
     */
    private String nombrePaciente;
    private String apellidoPaciente;
    private String genero;
    private LocalDate fechaNacimiento;

    /**
     * Only facultad is null-guarded; the other fields pass through as they are, nulls included.
     */
    public JornadaMedicaDTO toDTO() {
        return JornadaMedicaDTO.builder()
                .id(id)
                .fecha(fecha)
                .facultad(facultad != null ? facultad.toDTO() : null)
                .nombrePaciente(nombrePaciente)
                .apellidoPaciente(apellidoPaciente)
                .fechaNacimiento(getFechaNacimiento())
                .genero(genero)
                .build();
    }
}
