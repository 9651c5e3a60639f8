/*
 * Links one consultation census to one diagnostic group through two foreign keys, so a
 * consultation can belong to several groups and a group can hold many consultations.
 */
package com.quararia.clinicafmpbackend.entities;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Setter
@Getter
@AllArgsConstructor
@NoArgsConstructor
public class CensoGrupo {

    @Id
    private String id;

    @ManyToOne
    @JoinColumn(name = "cendo_id")
    private CensoDiarioDeConsulta censo;

    @ManyToOne
    @JoinColumn(name = "grupo_id")
    private GrupoDiagnostico grupo;

}
