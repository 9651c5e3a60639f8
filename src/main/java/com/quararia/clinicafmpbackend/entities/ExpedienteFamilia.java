/*
 * Join entity pairing one Expediente with one Familia, plus a telefono, so the same family member
 * can be linked to many expedientes.
 */
package com.quararia.clinicafmpbackend.entities;

import com.quararia.clinicafmpbackend.dtos.ExpedienteFamiliaDTO;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@Entity
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class ExpedienteFamilia {

    @Id
    private String id;
    private String telefono;



    @ManyToOne
    private Expediente expediente;

    @ManyToOne
    private Familia familia;


    /**
     * Omits expediente and calls familia.toDTO() directly, so familia must be set or this throws
     * NullPointerException.
     */
    public ExpedienteFamiliaDTO toDTO() {
        return ExpedienteFamiliaDTO.builder()
                .id(id)
                .telefono(telefono)
                .familia(familia.toDTO())
                .build();
    }
}
