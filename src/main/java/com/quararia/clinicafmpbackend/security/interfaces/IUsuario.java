/*
 * Projection filled by UsuarioRepository's native queries, matched by SQL column alias. The two
 * nullable getters are selected only by findUsuarioById.
 */
package com.quararia.clinicafmpbackend.security.interfaces;

import jakarta.annotation.Nullable;

public interface IUsuario {
    String getId();
    String getNombreUsuario();
    String getEmail();
    String getNombreRol();
    String getNombre();
    String getApellido();
    String getCargo();
    @Nullable
    String getIdRol();
    @Nullable
    String getIdPersonalSalud();
}
