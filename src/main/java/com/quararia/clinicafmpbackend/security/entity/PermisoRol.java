/*
 * JPA entity linking a Rol to a Permiso, with four action flags: ver, crear, editar and eliminar.
 * Rol owns the set of these rows and cascades every operation to them. UsuarioPrincipal.build
 * reads each row and emits the base permission name plus one suffixed authority per true flag. All
 * flags start false, so a row made with the no-argument constructor grants only the base name.
 */
package com.quararia.clinicafmpbackend.security.entity;

import com.fasterxml.jackson.annotation.JsonBackReference;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;

@Entity
public class PermisoRol {
    /**
     * Plain String key with no generation strategy, unlike Permiso's UUID strategy, so the caller
     * supplies it.
     */
    @Id
    private String idRolPermiso;

    /**
     * Owning side toward Permiso. It is serialized normally, so a role's JSON includes the full
     * Permiso of each grant.
     */
    @ManyToOne
    @JoinColumn(name = "permiso_id")
    private Permiso permiso;

    /**
     * Foreign key that backs Rol.permisos (mappedBy = "rol"). Jackson skips it when writing JSON,
     * so a grant serialized alone carries no role.
     */
    @ManyToOne
    @JoinColumn(name = "rol_id")
    @JsonBackReference // Evita la serialización recursiva
    private Rol rol;

    /**
     * Boolean.FALSE unboxes to plain false. When true, each flag adds one suffixed authority, for
     * example _VER, in UsuarioPrincipal.build.
     */
    private boolean ver = Boolean.FALSE;
    private boolean crear = Boolean.FALSE;
    private boolean editar = Boolean.FALSE;
    private boolean eliminar = Boolean.FALSE;

    // Constructor sin identificador
    public PermisoRol(Permiso permiso, Rol rol, boolean ver, boolean crear, boolean editar, boolean eliminar) {
        // Leaves idRolPermiso null, so setIdRolPermiso must supply a key before this row is
        // persisted.
        this.permiso = permiso;
        this.rol = rol;
        this.ver = ver;
        this.crear = crear;
        this.editar = editar;
        this.eliminar = eliminar;
    }

    // Getters
    public String getIdRolPermiso() {
        return idRolPermiso;
    }

    public Permiso getPermiso() {
        return permiso;
    }

    public Rol getRol() {
        return rol;
    }

    public boolean isVer() {
        return ver;
    }

    public boolean isCrear() {
        return crear;
    }

    public boolean isEditar() {
        return editar;
    }

    public boolean isEliminar() {
        return eliminar;
    }

    // Setters
    public void setIdRolPermiso(String idRolPermiso) {
        this.idRolPermiso = idRolPermiso;
    }

    public void setPermiso(Permiso permiso) {
        this.permiso = permiso;
    }

    public void setRol(Rol rol) {
        this.rol = rol;
    }

    public void setVer(boolean ver) {
        this.ver = ver;
    }

    public void setCrear(boolean crear) {
        this.crear = crear;
    }

    public void setEditar(boolean editar) {
        this.editar = editar;
    }

    public void setEliminar(boolean eliminar) {
        this.eliminar = eliminar;
    }

    // Constructor con parámetros
    public PermisoRol(String idRolPermiso, Permiso permiso, Rol rol, boolean ver, boolean crear, boolean editar, boolean eliminar) {
        this.idRolPermiso = idRolPermiso;
        this.permiso = permiso;
        this.rol = rol;
        this.ver = ver;
        this.crear = crear;
        this.editar = editar;
        this.eliminar = eliminar;
    }

    // Constructor vacío para JPA
    public PermisoRol() {}
}
