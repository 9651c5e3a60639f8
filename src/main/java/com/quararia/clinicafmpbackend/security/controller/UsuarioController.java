package com.quararia.clinicafmpbackend.security.controller;

import com.quararia.clinicafmpbackend.dtos.Mensaje;
import com.quararia.clinicafmpbackend.interfaces.IPersonalSalud;
import com.quararia.clinicafmpbackend.security.dto.IUserInfo;
import com.quararia.clinicafmpbackend.security.dto.NuevoUsuario;
import com.quararia.clinicafmpbackend.security.entity.Rol;
import com.quararia.clinicafmpbackend.security.interfaces.IUsuario;
import com.quararia.clinicafmpbackend.security.service.UsuarioService;

import jakarta.validation.Valid;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Controlador REST para la gestión de usuarios del sistema.
 * Proporciona endpoints para operaciones CRUD sobre usuarios, incluyendo
 * creación, lectura, actualización y eliminación de usuarios en el sistema.
 * La mayoría de las operaciones están restringidas a usuarios con rol ADMINISTRADOR.
 * @see UsuarioService
 */
@RestController
@RequestMapping("/usuario")
@CrossOrigin
public class UsuarioController {

    /**
     * Servicio de gestión de usuarios.
     */
    private final UsuarioService usuarioService;

    /**
     * Endpoint para obtener información básica de un usuario por su nombre de usuario.
     */
    @GetMapping("user-info/{username}")
    public ResponseEntity<IUserInfo> getUserInfo(@PathVariable("username") String username) {
        // This endpoint has no @PreAuthorize, so any authenticated caller can read the role, name
        // and surname for any username, since MainSecurity only requires authentication on this
        // path.
        return ResponseEntity.ok(usuarioService.getUserInfo(username));
    }

    /**
     * Endpoint para obtener personal de salud.
     */
    @PreAuthorize("hasRole('ADMINISTRADOR')")
    @GetMapping("getAll-personal")
    public ResponseEntity<List<IPersonalSalud>> listPersonal() {
        return ResponseEntity.ok(usuarioService.findAllPersonal());
    }

    /**
     * Endpoint para obtener roles usuario.
     */
    @PreAuthorize("hasRole('ADMINISTRADOR')")
    @GetMapping("getAll-roles")
    public ResponseEntity<List<Rol>> listRoles() {
        return ResponseEntity.ok(usuarioService.findAllRoles());
    }

    /**
     * Endpoint para obtener todos los usuarios del sistema.
     */
    @PreAuthorize("hasRole('ADMINISTRADOR')")
    @GetMapping
    public ResponseEntity<Page<IUsuario>> listalll(Pageable pageable) {
        // Pageable is resolved from the page, size and sort query parameters.
        return ResponseEntity.ok(usuarioService.findAll(pageable));
    }

    /**
     * Endpoint para obtener todos los usuarios del sistema filtrado.
     */
    @PreAuthorize("hasRole('ADMINISTRADOR')")
    @GetMapping("/usuarios-filtro")
    public ResponseEntity<Page<IUsuario>> listalllByFiltro(@RequestParam("filtro") String filtro,Pageable pageable) {
        // The query parameter is named filtro but bound to nombre. @RequestParam makes it
        // required, so a request without filtro fails before reaching the service.
        return ResponseEntity.ok(usuarioService.findUsersByFiltro(filtro,pageable));
    }

    /**
     * Endpoint para obtener el detalle de un usuario específico.
     */
    @PreAuthorize("hasRole('ADMINISTRADOR')")
    @GetMapping("detail/{id}")
    public ResponseEntity<IUsuario> detail(@PathVariable("id") String id) {
        return ResponseEntity.ok(usuarioService.findUsuario(id));
    }

    /**
     * Endpoint para crear un nuevo usuario.
     */
    @PreAuthorize("hasRole('ADMINISTRADOR')")
    @PostMapping("save")
    public ResponseEntity<Mensaje> save(@Valid @RequestBody NuevoUsuario nuevoUsuario) {
        // @Valid rejects a blank nombreUsuario, email or password, a malformed email, and a null
        // rol or personalSalud before the service runs.
        return ResponseEntity.ok(usuarioService.save(nuevoUsuario));
    }

    /**
     * Endpoint para actualizar un usuario existente.
     */
    @PreAuthorize("hasRole('ADMINISTRADOR')")
    @PutMapping("update/{id}")
    public ResponseEntity<Mensaje> update(
            @PathVariable("id") String id,
            @Valid @RequestBody NuevoUsuario nuevoUsuario) {
        // Update uses the same NuevoUsuario record as creation, so it also requires a non-blank
        // password. The path id selects the user.
        return ResponseEntity.ok(usuarioService.update(id, nuevoUsuario));
    }

    /**
     * Endpoint para eliminar un usuario.
     */
    @PreAuthorize("hasRole('ADMINISTRADOR')")
    @DeleteMapping("delete/{id}")
    public ResponseEntity<Mensaje> delete(@PathVariable("id") String id) {
        return ResponseEntity.ok(usuarioService.delete(id));
    }

    public UsuarioController(final UsuarioService usuarioService) {
        this.usuarioService = usuarioService;
    }

}
