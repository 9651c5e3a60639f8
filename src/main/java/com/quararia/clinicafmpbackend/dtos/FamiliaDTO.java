/*
 * Holds a family member's id, name, surname and relationship without any validation, and copies
 * all four fields one-to-one onto a Familia entity through its builder.
 */
package com.quararia.clinicafmpbackend.dtos;

import com.quararia.clinicafmpbackend.entities.Familia;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
@Getter
@Setter
public class FamiliaDTO {
    private String id;
    private String nombre;
    private String apellido;
    private String parentesco;

    public Familia toEntity() {
        return Familia.builder().id(id).nombre(nombre).apellido(apellido).parentesco(parentesco).build();
    }
}
