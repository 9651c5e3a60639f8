/*
 * Describes one injection (date, medication, syringe) together with its patient and health worker.
 * toEntity resolves those two people into entities through the repositories passed in, taking each
 * id either from the plain id field or from the nested DTO. It throws a NOT_FOUND CustomException
 * when either lookup finds nothing.
 */
package com.quararia.clinicafmpbackend.dtos;

import com.quararia.clinicafmpbackend.entities.Inyectable;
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

@Builder
@Getter
@Setter
public class InyectableDTO {
    private String id;
    /**
     * Required; when bound from request text it is read day-first, so "05-03-…" gives day 5 of
     * month 3.
     */
    @DateTimeFormat(pattern = "dd-MM-yyyy") @NotNull(message = "La fecha de nacimiento no puede ser nula") private LocalDate fecha;
    private String medicamento;
    private String jeringa;
    private PacienteOtroDTO pacienteDTO;
    private PersonalSaludDTO personalSaludDTO;
    /**
     * When set, this id takes precedence over pacienteDTO's id in toEntity; when both are null,
     * the nested DTO is dereferenced and a NullPointerException follows. idPersonalSalud works the
     * same way.
     */
    private String idPaciente;
    private String idPersonalSalud;

    public Inyectable toEntity(PacienteRepository pacienteRepository, PersonalSaludRepository personalSaludRepository) {
        // The patient is looked up first, so a missing patient ends the conversion before the
        // health worker repository is queried.
        Paciente buscarPaciente = pacienteRepository.findById(idPaciente != null ? idPaciente : pacienteDTO.getId()).orElseThrow(() -> new CustomException(HttpStatus.NOT_FOUND, "No se encuentra al paciente"));
        PersonalSalud buscarPersonalSalud = personalSaludRepository.findById(idPersonalSalud != null ? idPersonalSalud : personalSaludDTO.getId()).orElseThrow(() -> new CustomException(HttpStatus.NOT_FOUND, "No se encuentra al Personal de Salud"));
        return Inyectable.builder().id(id).fecha(fecha).medicamento(medicamento).jeringa(jeringa).paciente(buscarPaciente).personalSalud(buscarPersonalSalud).build();
    }
}
