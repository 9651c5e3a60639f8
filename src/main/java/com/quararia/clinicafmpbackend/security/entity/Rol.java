/*
 * JPA entity for a named role that groups users and per-permission grants. Usuario rows refer to
 * it through their rol field. Its PermisoRol set cascades every operation, so saving or deleting a
 * Rol also saves or deletes its grants.
 */
package com.quararia.clinicafmpbackend.security.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonManagedReference;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.OneToMany;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Entity
public class Rol {
    /**
     * Assigned key with no generator. RolRepository.findAllByOrderById sorts on it.
     */
    @Id
    private String id;

    /**
     * UsuarioPrincipal upper-cases this name and prefixes ROLE_, so "Operador" becomes
     * ROLE_OPERADOR. RolRepository's paged findAll leaves out the row named 'Administrador'.
     */
    @Column(length = 50, nullable = false)
    private String rolNombre;

    @OneToMany(mappedBy = "rol")
    @JsonManagedReference
    @JsonIgnore
    private List<Usuario> usuarios;

    /**
     * Starts as an empty HashSet so build can stream it right away. The parameterized constructor
     * and setPermisos replace the instance outright rather than adding to it.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "rol")
    @JsonManagedReference
    private Set<PermisoRol> permisos = new HashSet<>();

    public String getId() {
        return id;
    }

    public String getRolNombre() {
        return rolNombre;
    }

    public List<Usuario> getUsuarios() {
        return usuarios;
    }

    public Set<PermisoRol> getPermisos() {
        return permisos;
    }
    public void setId(String id) {
        this.id = id;
    }

    public void setRolNombre(String rolNombre) {
        this.rolNombre = rolNombre;
    }

    /**
     * Jackson also ignores this setter, so incoming JSON cannot assign users to a role.
     */
    @JsonIgnore
    public void setUsuarios(List<Usuario> usuarios) {
        this.usuarios = usuarios;
    }

    public void setPermisos(Set<PermisoRol> permisos) {
        this.permisos = permisos;
    }

    // Constructor con parámetros
    public Rol(String id, String rolNombre, List<Usuario> usuarios, Set<PermisoRol> permisos) {
        this.id = id;
        this.rolNombre = rolNombre;
        this.usuarios = usuarios;
        this.permisos = permisos;
    }

    // Constructor vacío (necesario para JPA)
    public Rol() {}
}
