/*
 * Family-member entity (nombre, apellido, parentesco) reached from expedientes through
 * ExpedienteFamilia rows; toDTO returns only its scalar fields.
 */
package com.quararia.clinicafmpbackend.entities;

import com.quararia.clinicafmpbackend.dtos.FamiliaDTO;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.OneToMany;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.List;

@Builder
@Entity
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class Familia {

    @Id
    private String id;

    private String nombre;
    private String apellido;
    private String parentesco;

    /**
     * Inverse side: ExpedienteFamilia.familia owns the join column, so changes made only to this
     * list are not written.
     */
    @OneToMany(mappedBy = "familia")
    private List<ExpedienteFamilia> expedienteFamilias;


    /**
     * Leaves expedienteFamilias out, which keeps ExpedienteFamilia.toDTO from looping back here.
     */
    public FamiliaDTO toDTO() {
        return FamiliaDTO.builder()
                .id(id)
                .nombre(nombre)
                .apellido(apellido)
                .parentesco(parentesco)
                .build();
    }
}
