package com.quararia.clinicafmpbackend.security.controller;

import com.quararia.clinicafmpbackend.security.dto.JwtDto;
import com.quararia.clinicafmpbackend.security.dto.LoginUsuario;
import com.quararia.clinicafmpbackend.security.service.UsuarioService;

import java.text.ParseException;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Controlador REST público para iniciar sesión y renovar el token.
 * @see UsuarioService
 */
@RestController
@RequestMapping("/auth")
@CrossOrigin
public class AuthController {

    private final UsuarioService usuarioService;

    /**
     * Endpoint para iniciar sesión. Credenciales incorrectas responden 401.
     */
    @PostMapping("/login")
    public ResponseEntity<JwtDto> login(@RequestBody LoginUsuario loginUsuario) {
        return ResponseEntity.ok(usuarioService.login(loginUsuario));
    }

    /**
     * Endpoint para renovar un token firmado por este servidor, aunque haya expirado.
     */
    @PostMapping("/refresh")
    public ResponseEntity<JwtDto> refresh(@RequestBody JwtDto jwtDto) throws ParseException {
        return ResponseEntity.ok(usuarioService.refresh(jwtDto));
    }

    public AuthController(final UsuarioService usuarioService) {
        this.usuarioService = usuarioService;
    }
}
