/*
 * Carries an expediente request checked by Jakarta constraints and turns it into an Expediente,
 * given a Paciente the caller has already resolved from idPaciente. toEntityComplete copies id and
 * estado as sent; toEntitySave takes the id from the caller and forces estado true, so a new
 * expediente always starts active.
 */
package com.quararia.clinicafmpbackend.dtos;

import com.quararia.clinicafmpbackend.entities.Expediente;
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
public class ExpedientePeticionDTO {
    private String id;

    @NotNull(message = "La fecha es obligatoria.")
    private LocalDate fecha;

    /**
     * Digits only, 7 to 15 long: "1234567" passes, "123456" fails the size and "12345A7" fails the
     * pattern; letters are rejected here, unlike certification numbers.
     */
    @NotBlank(message = "El número de expediente es obligatorio.")
    @Size(min = 7, max = 15, message = "El número de expediente debe tener entre 7 y 15 caracteres.")
    @Pattern(regexp = "^[0-9]*$", message = "El número de expediente debe contener únicamente números.")
    private String numeroExpediente;

    /**
     * No constraint, so it may be null; only toEntityComplete uses it.
     */
    private Boolean estado;

    @NotNull(message = "El idPaciente es obligatorio.")
    private String idPaciente;

    public Expediente toEntityComplete(Paciente buscarPaciente) {
        return Expediente.builder()
                .id(this.id)
                .numeroExpediente(this.numeroExpediente)
                .fecha(this.fecha)
                .estado(this.estado)
                .paciente(buscarPaciente)
                .build();
    }

    /**
     * Ignores this.id and this.estado from the request.
     */
    public Expediente toEntitySave(String id, Paciente buscarPaciente) {
        return Expediente.builder()
                .id(id)
                .numeroExpediente(this.numeroExpediente)
                .fecha(this.fecha)
                .estado(true)
                .paciente(buscarPaciente)
                .build();
    }
}
