/*
 * Persists a patient's case file with a unique number, a date and a status. It holds the
 * consultations recorded against the file and its ExpedienteFamilia links. toDTO includes those
 * family links as DTOs, while toDTOSimple leaves them out, so only toDTO reads that collection.
 */
package com.quararia.clinicafmpbackend.entities;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.quararia.clinicafmpbackend.dtos.ExpedienteDTO;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

@Entity
@Builder
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class Expediente {

    /**
     * The caller assigns this id, because no generator is declared.
     */
    @Id
    private String id;

    private LocalDate fecha;
    @Column(unique = true)
    private String numeroExpediente;
    private Boolean estado;

    @ManyToOne
    @JoinColumn(name = "paciente_id")
    private Paciente paciente;

    /**
     * Consultations own the expediente_id column. Cascade ALL carries persist, merge and remove
     * from the file to them, and JSON output skips the list.
     */
    @OneToMany(mappedBy = "expediente", cascade = CascadeType.ALL)
    @JsonIgnore
    private List<CensoDiarioDeConsulta> consulta;

    /**
     * No cascade is set here, so ExpedienteFamilia rows are saved and deleted on their own.
     */
    @OneToMany(mappedBy = "expediente")
    private List<ExpedienteFamilia> expedienteFamilias;

    /**
     * expedienteFamilias and paciente must both be non-null. Each family link is mapped through
     * ExpedienteFamilia.toDTO into a new list.
     */
    public ExpedienteDTO toDTO(){
        return ExpedienteDTO.builder()
                .id(this.id)
                .numeroExpediente(this.numeroExpediente)
                .fecha(this.fecha)
                .estado(this.estado)
                .paciente(this.paciente.toDTOSimple())
                .expedienteFamilias(this.expedienteFamilias.stream().map(ExpedienteFamilia::toDTO).collect(Collectors.toList()))
                .build();
    }

    public ExpedienteDTO toDTOSimple(){
        return ExpedienteDTO.builder()
                .id(this.id)
                .numeroExpediente(this.numeroExpediente)
                .fecha(this.fecha)
                .estado(this.estado)
                .paciente(this.paciente.toDTOSimple())
                .build();
    }
}
