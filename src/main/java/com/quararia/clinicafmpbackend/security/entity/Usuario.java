package com.quararia.clinicafmpbackend.security.entity;

import com.quararia.clinicafmpbackend.entities.PersonalSalud;

import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToOne;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Login account of one health worker with one role. The id is assigned by the caller.
 */
@Entity
@Getter
@Setter
@NoArgsConstructor
public class Usuario {
    @Id
    private String id;

    private String nombreUsuario;
    private String email;
    private String password;
    private String tokenPassword;

    @ManyToOne
    @JoinColumn(name = "rol_id")
    private Rol rol;

    /**
     * Lazy, so deleting a user does not load the PersonalSalud whose inverse side still points at
     * it, which Hibernate would refuse at flush.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "personal_salud_id")
    private PersonalSalud personalSalud;

    public Usuario(String id, String nombreUsuario, String email, String password, PersonalSalud personalSalud, Rol rol) {
        this.id = id;
        this.nombreUsuario = nombreUsuario;
        this.email = email;
        this.password = password;
        this.personalSalud = personalSalud;
        this.rol = rol;
    }
}
