/*
 * JPA entity for a named permission that points to one Modulo through the modulo_id foreign key.
 * PermisoRol rows grant it to a role, and UsuarioPrincipal turns its name into authority strings.
 */
package com.quararia.clinicafmpbackend.security.entity;

import com.fasterxml.jackson.annotation.JsonBackReference;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;

@Entity
public class Permiso {

    /**
     * The persistence provider generates a UUID on first persist and stores it as a String.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.UUID)
    private String idPermiso;

    /**
     * Required, at most 50 characters. UsuarioPrincipal builds authority names from this text, so
     * renaming a permission changes the authorities its holders receive.
     */
    @Column(length = 50, nullable = false)
    private String nombrePermiso;

    /**
     * Many permissions can share one Modulo. The back-reference annotation makes Jackson skip this
     * field when writing a Permiso as JSON.
     */
    @ManyToOne
    @JoinColumn(name = "modulo_id")
    @JsonBackReference // Evita la serialización recursiva
    private Modulo modulo;

    // Getters
    public String getIdPermiso() {
        return idPermiso;
    }

    public String getNombrePermiso() {
        return nombrePermiso;
    }

    public Modulo getModulo() {
        return modulo;
    }

    // Setters
    public void setIdPermiso(String idPermiso) {
        this.idPermiso = idPermiso;
    }

    public void setNombrePermiso(String nombrePermiso) {
        this.nombrePermiso = nombrePermiso;
    }

    public void setModulo(Modulo modulo) {
        this.modulo = modulo;
    }

    // Constructor con parámetros
    public Permiso(String idPermiso, String nombrePermiso, Modulo modulo) {
        this.idPermiso = idPermiso;
        this.nombrePermiso = nombrePermiso;
        this.modulo = modulo;
    }

    // Constructor sin parámetros
    public Permiso() {
    }
}
