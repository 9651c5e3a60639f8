/*
 * Request body for both creating and updating a user; the controller marks it @Valid, so a failed
 * constraint stops the request before the service runs.
 */
package com.quararia.clinicafmpbackend.security.dto;

import jakarta.validation.constraints.Email;
import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

public record NuevoUsuario(
        @NotBlank(message = "nombre de usuario obligatorio") String nombreUsuario,
        @NotBlank(message = "email obligatorio") @Email(message = "dirección de email no válida") String email,
        @NotBlank(message = "contraseña obligatoria") String password,
        @NotNull(message = "rol obligatorio") String rol,
        @NotNull(message = "personal de salud obligatorio") String personalSalud) {
}
