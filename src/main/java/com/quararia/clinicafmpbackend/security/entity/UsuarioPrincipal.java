/*
 * Adapts a Usuario into a Spring Security UserDetails. build reads the user's single Rol and
 * produces one ROLE_ authority. For each PermisoRol it also produces a base authority plus one
 * suffixed authority per enabled action. getAuthorities returns roles followed by permissions in
 * one new list. The four account-status methods always return true, so the account is never
 * reported expired, locked or disabled.
 */
package com.quararia.clinicafmpbackend.security.entity;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

public class UsuarioPrincipal implements UserDetails {
    private String nombreUsuario;
    private String email;
 
    private String password;
    /**
     * Kept as two collections so callers can read roles and permissions apart through getRoles and
     * getPermisos.
     */
    private Collection<? extends GrantedAuthority> roles, permisos;

    public UsuarioPrincipal(String nombreUsuario, String email, String password, Collection<? extends GrantedAuthority> roles, Collection<? extends GrantedAuthority> permisos) {
        this.nombreUsuario = nombreUsuario;
        this.email = email;
        this.password = password;
        this.roles = roles;
        this.permisos = permisos;
    }

    /**
     * A user whose rol is null ends up with two empty lists and so with no authorities at all.
     */
    public static UsuarioPrincipal build(Usuario usuario) {
        Rol rol = usuario.getRol();
        List<GrantedAuthority> rolesList = new ArrayList<>();
        List<GrantedAuthority> permisosList = new ArrayList<>();

        // Agregar rol al listado de roles
        if (rol != null) {
            // Upper-casing makes "Operador" become ROLE_OPERADOR. This is the ROLE_ prefix that
            // Spring Security's hasRole checks expect.
            rolesList.add(new SimpleGrantedAuthority("ROLE_" + rol.getRolNombre().toUpperCase()));
            // Agregar los permisos asociados al rol
            permisosList.addAll(rol.getPermisos().stream()
                    .flatMap(permisosRol -> {
                        // Worked example: "Gestión pacientes" with ver and editar true becomes
                        // "Gestión_pacientes", then "GESTIÓN_PACIENTES", then GESTION_PACIENTES.
                        // It yields that name plus GESTION_PACIENTES_VER and
                        // GESTION_PACIENTES_EDITAR. Only plain spaces become underscores. Two
                        // grants of the same Permiso produce duplicate entries, because the list
                        // is not deduplicated.
                        List<String> permisos = new ArrayList<>();
                        // Añadir siempre el permiso base sin sufijo
                        permisos.add(removeAccents(permisosRol.getPermiso().getNombrePermiso().replaceAll(" ", "_").toUpperCase()));

                        if (permisosRol.isVer()) {
                            // Agregar el permiso base seguido de _VER
                            permisos.add(removeAccents(permisosRol.getPermiso().getNombrePermiso().replaceAll(" ", "_").toUpperCase() + "_VER"));
                        }
                        if (permisosRol.isCrear()) {
                            // Agregar el permiso base seguido de _CREAR
                            permisos.add(removeAccents(permisosRol.getPermiso().getNombrePermiso().replaceAll(" ", "_").toUpperCase() + "_CREAR"));
                        }
                        if (permisosRol.isEditar()) {
                            // Agregar el permiso base seguido de _EDITAR
                            permisos.add(removeAccents(permisosRol.getPermiso().getNombrePermiso().replaceAll(" ", "_").toUpperCase() + "_EDITAR"));
                        }
                        if (permisosRol.isEliminar()) {
                            // Agregar el permiso base seguido de _ELIMINAR
                            permisos.add(removeAccents(permisosRol.getPermiso().getNombrePermiso().replaceAll(" ", "_").toUpperCase() + "_ELIMINAR"));
                        }
                        return permisos.stream();
                    })
                    .map(SimpleGrantedAuthority::new)
                    .collect(Collectors.toList()));
        }

        // Crear el objeto UsuarioPrincipal con los roles y permisos
        return new UsuarioPrincipal(
                usuario.getNombreUsuario(),
                usuario.getEmail(),
                usuario.getPassword(),
                rolesList,
                permisosList
        );
    }

    /**
     * Copies roles into a new list on every call, then appends permisos. A null collection passed
     * to the constructor makes this throw NullPointerException.
     */
    @Override
    public Collection<? extends GrantedAuthority> getAuthorities() {
        // Combinar roles y permisos en una sola colección de GrantedAuthority
        List<GrantedAuthority> authorities = new ArrayList<>(roles);
        authorities.addAll(permisos);
        return authorities;
    }

    /**
     * NFD splits each accented letter into its base letter plus combining marks, and the regex
     * deletes those marks. So "Í" becomes "I" and "Ñ" becomes "N". The pattern is recompiled on
     * every call.
     */
    public static String removeAccents(String input) {
        String normalized = Normalizer.normalize(input, Normalizer.Form.NFD);
        Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        return pattern.matcher(normalized).replaceAll("");
    }

    @Override
    public String getPassword() {
        return password;
    }

    public Collection<? extends  GrantedAuthority> getRoles() {
        return roles;
    }

    public Collection<? extends  GrantedAuthority> getPermisos() {
        return permisos;
    }

    /**
     * Spring Security identifies the principal by nombreUsuario, not by email.
     */
    @Override
    public String getUsername() {
        return nombreUsuario;
    }

    @Override
    public boolean isAccountNonExpired() {
        return true;
    }

    @Override
    public boolean isAccountNonLocked() {
        return true;
    }

    @Override
    public boolean isCredentialsNonExpired() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    public String getEmail() {
        return email;
    }
}
