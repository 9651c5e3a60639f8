/*
 * Holds one daily consultation census record whose certificacion, expediente, health staff,
 * medical shift and referral are already entity objects, and turns it into a CensoDiarioDeConsulta
 * entity. Lombok generates the builder and the per-field accessors, and toEntity copies each field
 * one to one into the entity builder.
 */
package com.quararia.clinicafmpbackend.dtos;

import com.quararia.clinicafmpbackend.entities.CensoDiarioDeConsulta;
import com.quararia.clinicafmpbackend.entities.Certificacion;
import com.quararia.clinicafmpbackend.entities.Expediente;
import com.quararia.clinicafmpbackend.entities.JornadaMedica;
import com.quararia.clinicafmpbackend.entities.PersonalSalud;
import com.quararia.clinicafmpbackend.entities.Referencia;
import com.quararia.clinicafmpbackend.enums.Vicio;

import jakarta.validation.constraints.NotNull;

import java.time.LocalDate;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

import org.springframework.format.annotation.DateTimeFormat;

@Builder
public class CensoDiarioDeConsultaDTO {
    @Getter @Setter private String id;
    @Getter @Setter
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @NotNull(message = "La fecha es obligatoria")
    private LocalDate fecha;
    @Getter @Setter private boolean emergencia;
    @Getter @Setter private boolean incapacidad;
    @Getter @Setter private boolean primeraconsulta;
    @Getter @Setter private Referencia referencia;
    @Getter @Setter private String diagnostico;
    /**
     * This int and the booleans above are primitives, so they default to 0 and false when the
     * builder is not given them and never reach the entity as null.
     */
    @Getter @Setter private int numReceta;
    @Getter @Setter private String estadoNutricional;
    @Getter @Setter private String area;
    @Getter @Setter private Vicio vicio;

    /**
     * These fields hold full entities. toEntity passes the same object references on, so the DTO
     * and the built entity share them.
     */
    @Getter @Setter private Certificacion certificacion;
    @Getter @Setter private Expediente expediente;
    @Getter @Setter private PersonalSalud personalSalud;
    @Getter @Setter private JornadaMedica jornadaMedica;

    public CensoDiarioDeConsulta toEntity(){

        return CensoDiarioDeConsulta.builder()
                .id(id)
                .fecha(fecha)
                .emergencia(emergencia)
                .incapacidad(incapacidad)
                .primeraconsulta(primeraconsulta)
                .referencia(referencia)
                .diagnostico(diagnostico)
                .estadoNutricional(estadoNutricional)
                .area(area)
                .vicio(vicio)
                .certificacion(certificacion)
                .expediente(expediente)
                .personalSalud(personalSalud)
                .jornadaMedica(jornadaMedica)
                .numReceta(numReceta)
                .build();

    }
}
