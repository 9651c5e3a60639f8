/*
 * Carries a certification request, checks its fields with Jakarta Bean Validation constraints and
 * turns it into a Certificacion entity in one of two ways. toEntityComplete copies every field as
 * sent, including id, certificado and estado. toEntitySave takes the id from the caller and fixes
 * the flags, so a new record starts uncertified and active. Both need the Paciente already
 * resolved by the caller from idPaciente; this class never looks it up itself.
 */
package com.quararia.clinicafmpbackend.dtos;

import com.quararia.clinicafmpbackend.entities.Certificacion;
import com.quararia.clinicafmpbackend.entities.Paciente;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Pattern;
import jakarta.validation.constraints.Size;

import java.time.LocalDate;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Builder
public class CertificacionPeticionDTO {
    private String id;
    @NotBlank(message = "El número de expediente es obligatorio.")
    @Size(min = 12, max = 20, message = "El número de expediente debe tener entre 12 y 20 caracteres.")
    @Pattern(regexp = "^[A-Za-z0-9]*$", message = "El número de expediente debe contener solo letras y números.")
    private String numeroExpediente;
    @NotNull(message = "La fecha es obligatoria.")
    private LocalDate fecha;
    /**
     * certificado and estado carry no constraints and may be null; they reach the entity only
     * through toEntityComplete.
     */
    private Boolean certificado;
    private Boolean estado;
    @NotNull(message = "El idPaciente es obligatorio.")
    private String idPaciente;

    public Certificacion toEntityComplete(Paciente buscarPaciente) {
        return Certificacion.builder()
                .id(this.id)
                .numeroExpediente(this.numeroExpediente)
                .fecha(this.fecha)
                .certificado(this.certificado)
                .estado(this.estado)
                .paciente(buscarPaciente)
                .build();
    }

    /**
     * Ignores this.id, certificado and estado from the request, so a client cannot create a record
     * already certified or inactive.
     */
    public Certificacion toEntitySave(String id, Paciente buscarPaciente) {
        return Certificacion.builder()
                .id(id)
                .numeroExpediente(this.numeroExpediente)
                .fecha(this.fecha)
                .certificado(false)
                .estado(true)
                .paciente(buscarPaciente)
                .build();
    }
}
