/*
 * Persists one curacion performed on a date for one patient by one health worker, in the
 * curaciones table. It converts to a CuracionesDTO that nests DTO views of both.
 */
package com.quararia.clinicafmpbackend.entities;

import com.fasterxml.jackson.annotation.JsonManagedReference;
import com.quararia.clinicafmpbackend.dtos.CuracionesDTO;

import jakarta.persistence.Entity;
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
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Table(name = "curaciones")
public class Curaciones {

    @Id
    private String id;

    private LocalDate fecha;
    private String curacionRealizada;

    /**
     * Both associations are marked as the forward side of Jackson managed references, so they are
     * written out when a Curaciones is serialized.
     */
    @ManyToOne
    @JoinColumn(name = "id_paciente")
    @JsonManagedReference
    private Paciente paciente;

    @ManyToOne
    @JoinColumn(name = "personal_salud_id")
    @JsonManagedReference
    private PersonalSalud personalSalud;

    /**
     * Both paciente and personalSalud must be set, because toOtroDTO and toDTO are called on them
     * without a null check.
     */
    public  CuracionesDTO toDTO (){
        return CuracionesDTO.builder()
                .id(this.id)
                .fecha(this.fecha)
                .curacionRealizada(this.curacionRealizada)
                .pacienteDTO(this.paciente.toOtroDTO())
                .personalSaludDTO(this.personalSalud.toDTO())
                .build();
    }

}
