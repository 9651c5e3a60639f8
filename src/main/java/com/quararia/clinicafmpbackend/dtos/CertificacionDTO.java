/*
 * Moves a certificacion record and its patient, held as a PacienteMostrarDTO, into a Certificacion
 * entity, either keeping the given estado or forcing it to false for deletion.
 */
package com.quararia.clinicafmpbackend.dtos;

import com.quararia.clinicafmpbackend.entities.Certificacion;

import java.time.LocalDate;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
public class CertificacionDTO {
    @Getter @Setter private String id;
    @Getter @Setter private String numeroExpediente;
    @Getter @Setter private LocalDate fecha;
    @Getter @Setter private Boolean certificado;
    @Getter @Setter private Boolean estado;
    @Getter @Setter private PacienteMostrarDTO paciente;

    /**
     * Converts the patient through its own toEntity, so paciente must be non-null or a
     * NullPointerException is thrown. estado is a Boolean wrapper and may pass through as null
     * here.
     */
    public Certificacion toEntity(){
        return Certificacion.builder()
                .id(id).numeroExpediente(numeroExpediente)
                .fecha(fecha)
                .certificado(certificado)
                .estado(estado)
                .paciente(paciente.toEntity())
                .build();

    }

    // Same as toEntity, but marks the record as inactive
    public Certificacion toEntityDelete(){
        return Certificacion.builder()
                .id(id).numeroExpediente(numeroExpediente)
                .fecha(fecha)
                .certificado(certificado)
                .estado(false)
                .paciente(paciente.toEntity())
                .build();

    }


}
