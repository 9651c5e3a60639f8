/*
 * Carries an activity record of five integer measurements plus a health-staff link, and turns it
 * into an Actividades entity through toEntity, which looks up the staff member in the repository
 * before copying the fields.
 */
package com.quararia.clinicafmpbackend.dtos;

import com.quararia.clinicafmpbackend.entities.Actividades;
import com.quararia.clinicafmpbackend.entities.PersonalSalud;
import com.quararia.clinicafmpbackend.exceptions.CustomException;
import com.quararia.clinicafmpbackend.repositories.PersonalSaludRepository;

import java.time.LocalDate;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

import org.springframework.http.HttpStatus;

@Builder
@Getter
@Setter
public class ActividadesDTO {
    private String id;
    private LocalDate fecha;
    private int tensionArterial;
    private int temperatura;
    private int peso;
    private int talla;
    private int masaCorporal;
    private PersonalSaludDTO personalSalud;
    private String idPersonalSalud;

    /**
     * Prefers idPersonalSalud and falls back to the nested personalSalud id, so one of them must
     * be set or the fallback dereferences null. An id with no match throws CustomException with
     * NOT_FOUND, and no entity is built.
     */
    public Actividades toEntity(PersonalSaludRepository personalSaludRepository) {
        //Buscar Personal de Salud
        PersonalSalud buscarPersonalSalud = personalSaludRepository.findById(idPersonalSalud != null ? idPersonalSalud : personalSalud.getId())
                .orElseThrow(() -> new CustomException(HttpStatus.NOT_FOUND, "No se encuentra al Personal de Salud"));

        return Actividades.builder()
                .id(id)
                .fecha(fecha)
                .tensionArterial(tensionArterial)
                .temperatura(temperatura)
                .peso(peso)
                .talla(talla)
                .masaCorporal(masaCorporal)
                .personalSalud(buscarPersonalSalud)
                .build();
    }
}
