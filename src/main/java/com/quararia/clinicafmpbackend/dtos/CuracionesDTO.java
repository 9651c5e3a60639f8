/*
 * Carries a cure record whose patient and health staff come either as flat ids or as nested DTOs.
 * toEntity resolves both through the repositories the caller passes in, then builds a Curaciones
 * entity from the found records and this DTO's own fields. A flat id always wins over the nested
 * DTO's id, and a record missing from its repository stops the conversion with a NOT_FOUND
 * CustomException.
 */
package com.quararia.clinicafmpbackend.dtos;

import com.quararia.clinicafmpbackend.entities.Curaciones;
import com.quararia.clinicafmpbackend.entities.Paciente;
import com.quararia.clinicafmpbackend.entities.PersonalSalud;
import com.quararia.clinicafmpbackend.exceptions.CustomException;
import com.quararia.clinicafmpbackend.repositories.PacienteRepository;
import com.quararia.clinicafmpbackend.repositories.PersonalSaludRepository;

import jakarta.validation.constraints.NotNull;

import java.time.LocalDate;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.HttpStatus;

@Getter
@Setter
@Builder
public class CuracionesDTO {
    private String id;

    /**
     * Spring binds text in day-month-year form with dashes; the constraint only requires some date
     * to be present.
     */
    @NotNull(message = "La fecha de nacimiento no puede ser nula")
    @DateTimeFormat(pattern = "dd-MM-yyyy")
    private LocalDate fecha;

    private String curacionRealizada;

    private PacienteOtroDTO pacienteDTO;

    private PersonalSaludDTO personalSaludDTO;

    private String idPaciente;

    private String idPersonalSalud;

    public Curaciones toEntity(PacienteRepository pacienteRepository, PersonalSaludRepository personalSaludRepository) {
        // Uses idPaciente when set, else pacienteDTO's id; if both are null the call on
        // pacienteDTO throws a NullPointerException before any lookup.
        Paciente buscarPaciente = pacienteRepository.findById((this.idPaciente != null) ? this.idPaciente : this.pacienteDTO.getId())
                .orElseThrow(() -> new CustomException(HttpStatus.NOT_FOUND, "No se encuentra al paciente"));

        // Same fallback for staff; the patient lookup runs first, so when both records are missing
        // only the patient error is reported.
        PersonalSalud buscarPersonalSalud = personalSaludRepository.findById((this.idPersonalSalud != null) ? this.idPersonalSalud : this.personalSaludDTO.getId())
                .orElseThrow(() -> new CustomException(HttpStatus.NOT_FOUND, "No se encuentra al Personal de Salud"));

        return Curaciones.builder()
                .id(this.id)
                .fecha(this.fecha)
                .curacionRealizada(this.curacionRealizada)
                .paciente(buscarPaciente)
                .personalSalud(buscarPersonalSalud)
                .build();
    }
}
