/*
 * Diagnosis-group entity with an id and a name in column nombre_grupo (up to 255 characters); it
 * has no builder or toDTO.
 */
package com.quararia.clinicafmpbackend.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class GrupoDiagnostico {

    @Id
    private String id;

    @Column(name = "nombre_grupo", length = 255)
    private String nombreGrupo;

}
