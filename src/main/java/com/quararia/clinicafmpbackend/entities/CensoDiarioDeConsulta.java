/*
 * Persists one daily consultation record, tying a date, three flags and a diagnosis to a referral,
 * certification, case file, health worker and medical day, each stored as a foreign-key column.
 * toDTO copies a subset of these fields into a CensoDiarioDeConsultaDTO.
 */
package com.quararia.clinicafmpbackend.entities;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.quararia.clinicafmpbackend.dtos.CensoDiarioDeConsultaDTO;
import com.quararia.clinicafmpbackend.enums.Vicio;

import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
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
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class CensoDiarioDeConsulta {

    /**
     * No id generator is declared, so the caller must assign the string id before the entity is
     * saved.
     */
    @Id
    private String id;

    private LocalDate fecha;
    private boolean emergencia;
    private boolean incapacidad;
    private boolean primeraconsulta;

    /**
     * Jackson skips this field when it serializes a consultation, so the referral is not written
     * inside it.
     */
    @ManyToOne
    @JoinColumn(name = "referencia_id")
    @JsonBackReference
    private Referencia referencia;

    private String diagnostico;
    private int numReceta;
    private String estadoNutricional;
    private String area;

    /**
     * Stored as the enum constant's name, so renaming a Vicio constant leaves existing rows
     * unreadable.
     */
    @Enumerated(EnumType.STRING)
    private Vicio vicio;

    @ManyToOne
    @JoinColumn(name="certificacion_id")
    private Certificacion certificacion;

    @ManyToOne
    @JoinColumn(name="expediente_id")
    private Expediente expediente;

    @ManyToOne
    @JoinColumn(name="personal_salud_id")
    private PersonalSalud personalSalud;

    @ManyToOne
    @JoinColumn(name="jornada_id")
    private JornadaMedica jornadaMedica;

    /**
     * The related objects are passed through as entity references, not DTOs. area,
     * estadoNutricional, vicio and jornadaMedica are not copied.
     */
    public CensoDiarioDeConsultaDTO toDTO (){
        return CensoDiarioDeConsultaDTO.builder()
                .id(this.id)
                .fecha(this.fecha)
                .emergencia(this.emergencia)
                .incapacidad(this.incapacidad)
                .primeraconsulta(this.primeraconsulta)
                .referencia(this.referencia)
                .diagnostico(this.diagnostico)
                .certificacion(this.certificacion)
                .expediente(this.expediente)
                .personalSalud(this.personalSalud)
                .numReceta(this.numReceta)
                .build();
    }
}
