/*
 * Carries a Carrera id, name, boolean tipo and faculty link, with the name required to be
 * non-blank and 2 to 50 characters, and converts itself into a Carrera entity.
 */
package com.quararia.clinicafmpbackend.dtos;

import com.quararia.clinicafmpbackend.entities.Carrera;
import com.quararia.clinicafmpbackend.entities.Facultad;
import com.quararia.clinicafmpbackend.exceptions.CustomException;
import com.quararia.clinicafmpbackend.repositories.FacultadRepository;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.Size;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

import org.springframework.http.HttpStatus;

@Getter
@Setter
@Builder
public class CarreraDTO {
    private String id;
    @NotBlank(message = "El nombre es obligatorio")
    @Size(min = 2, max = 50, message = "El nombre debe tener entre 2 y 50 caracteres")
    private String nombre;
    private boolean tipo;
    private String idFacultad;
    private FacultadDTO facultad;

    /**
     * Uses idFacultad when it is set and otherwise the nested facultad id, so one of them must be
     * present. An unknown faculty raises CustomException with NOT_FOUND. The name constraints are
     * not checked here.
     */
    public Carrera toEntity(FacultadRepository facultadRepository) {
        //buscar facultad
        Facultad facultad = facultadRepository.findById(idFacultad != null ? idFacultad : this.facultad.getId())
                .orElseThrow(() -> new CustomException(HttpStatus.NOT_FOUND, "No se encuentra la facultad"));

        return Carrera.builder()
                .id(id)
                .nombre(nombre)
                .tipo(tipo)
                .facultad(facultad)
                .build();
    }
}
