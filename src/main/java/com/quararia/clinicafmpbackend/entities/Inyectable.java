/*
 * Records one injection in the inyectable table (date, medicamento, jeringa), tied to a required
 * Paciente and to a PersonalSalud; toDTO nests both related records through their own DTO
 * conversions.
 */
package com.quararia.clinicafmpbackend.entities;

import com.fasterxml.jackson.annotation.JsonManagedReference;
import com.quararia.clinicafmpbackend.dtos.InyectableDTO;

import jakarta.persistence.Entity;
import jakarta.persistence.ForeignKey;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.time.LocalDate;

@Entity
@Table(name = "inyectable")
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class Inyectable {

    @Id
    private String id;
    private LocalDate fecha;
    private String medicamento;
    private String jeringa;

    /**
     * Every injection must name a patient; the foreign key constraint is named
     * FK_inyectable_paciente.
     */
    @ManyToOne
    @JoinColumn(name = "id_paciente", nullable = false, foreignKey = @ForeignKey(name = "FK_inyectable_paciente"))
    private Paciente paciente;

    /**
     * Column personal_salud_id accepts null; JsonManagedReference makes Jackson serialize this
     * side normally.
     */
    @ManyToOne
    @JoinColumn(name = "personal_salud_id")
    @JsonManagedReference
    private PersonalSalud personalSalud;


    /**
     * Dereferences both relations, so it throws NullPointerException if paciente or personalSalud
     * is null; paciente uses toOtroDTO.
     */
    public InyectableDTO toDTO() {
        return InyectableDTO.builder()
                .id(id)
                .fecha(fecha)
                .medicamento(medicamento)
                .jeringa(jeringa)
                .pacienteDTO(paciente.toOtroDTO())
                .personalSaludDTO(personalSalud.toDTO())
                .build();
    }
}
