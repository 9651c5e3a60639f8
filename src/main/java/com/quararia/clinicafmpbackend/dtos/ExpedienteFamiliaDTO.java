/*
 * Pairs a phone number with a family DTO and converts both into an ExpedienteFamilia, delegating
 * the family to FamiliaDTO.toEntity; a null familia throws a NullPointerException.
 */
package com.quararia.clinicafmpbackend.dtos;

import com.quararia.clinicafmpbackend.entities.ExpedienteFamilia;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Builder
public class ExpedienteFamiliaDTO {
    private String id;
    private String telefono;
    private FamiliaDTO familia;


    public ExpedienteFamilia toEntity() {
        return ExpedienteFamilia.builder()
                .id(this.id)
                .telefono(this.telefono)
                .familia(this.familia.toEntity())
                .build();
    }

}
