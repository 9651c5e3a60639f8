package com.quararia.clinicafmpbackend.security.dto;

/**
 * A signed token, as login and refresh answer it and as refresh receives it.
 */
public record JwtDto(String token) {
}
