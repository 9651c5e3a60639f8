package com.quararia.clinicafmpbackend.security.entity;

import com.fasterxml.jackson.annotation.JsonManagedReference;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.OneToMany;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Group of permissions shown together when a role is edited. Modules come from the seed data.
 */
@Entity
@Getter
@Setter
public class Modulo {
    @Id
    private Long id;

    @Column(length = 50, nullable = false)
    private String nombreModulo;

    @OneToMany(mappedBy = "modulo")
    @JsonManagedReference
    private List<Permiso> permisos;
}
