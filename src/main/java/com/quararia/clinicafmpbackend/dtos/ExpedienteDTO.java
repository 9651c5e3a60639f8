/*
 * Mirrors a stored expediente with its patient and family links as nested DTOs, and turns it back
 * into an Expediente entity three ways. toEntity rebuilds everything, toEntitySimple leaves the
 * family links out, and toEntityDelete matches toEntity except that estado is forced false, so
 * deletion is expressed as an inactive record.
 */
package com.quararia.clinicafmpbackend.dtos;

import com.quararia.clinicafmpbackend.entities.Expediente;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Builder
public class ExpedienteDTO {
    private String id;
    private LocalDate fecha;
    private String numeroExpediente;
    private Boolean estado;
    private PacienteMostrarDTO paciente;
    private List<ExpedienteFamiliaDTO> expedienteFamilias;

    /**
     * paciente and expedienteFamilias must both be non-null; each family DTO is converted through
     * ExpedienteFamiliaDTO.toEntity into a new list.
     */
    public Expediente toEntity() {
        return Expediente.builder()
                .id(this.id)
                .numeroExpediente(this.numeroExpediente)
                .fecha(this.fecha)
                .estado(this.estado)
                .paciente(this.paciente.toEntity())
                .expedienteFamilias(this.expedienteFamilias.stream().map(ExpedienteFamiliaDTO::toEntity).collect(Collectors.toList()))
                .build();
    }

    /**
     * Never reads expedienteFamilias, so only paciente has to be non-null here.
     */
    public Expediente toEntitySimple() {
        return Expediente.builder()
                .id(this.id)
                .numeroExpediente(this.numeroExpediente)
                .fecha(this.fecha)
                .estado(this.estado)
                .paciente(this.paciente.toEntity())
                .build();
    }

    /**
     * Copies every field like toEntity but ignores this.estado.
     */
    public Expediente toEntityDelete() {
        return Expediente.builder()
                .id(this.id)
                .numeroExpediente(this.numeroExpediente)
                .fecha(this.fecha)
                .estado(false)
                .paciente(this.paciente.toEntity())
                .expedienteFamilias(this.expedienteFamilias.stream().map(ExpedienteFamiliaDTO::toEntity).collect(Collectors.toList()))
                .build();
    }
}
