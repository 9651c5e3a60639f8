/*
 * Faculty entity mapped to the facultad table, owning a list of Carrera whose persistence follows
 * it; toDTO flattens it to id and nombre.
 */
package com.quararia.clinicafmpbackend.entities;

import com.quararia.clinicafmpbackend.dtos.FacultadDTO;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.List;

@Entity
@Table(name = "facultad")
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class Facultad {

    @Id
    private String id;
    private String nombre;

    /**
     * Carrera holds the foreign key; CascadeType.ALL means saving or deleting a Facultad also
     * saves or deletes its carreras.
     */
    @OneToMany(mappedBy = "facultad", cascade = CascadeType.ALL)
    private List<Carrera> carreras;


    public FacultadDTO toDTO() {
        return FacultadDTO.builder()
                .id(id)
                .nombre(nombre)
                .build();
    }
}
