package com.quararia.clinicafmpbackend.security.controller;

import com.quararia.clinicafmpbackend.dtos.Mensaje;
import com.quararia.clinicafmpbackend.security.dto.RolDto;
import com.quararia.clinicafmpbackend.security.entity.Modulo;
import com.quararia.clinicafmpbackend.security.entity.Rol;
import com.quararia.clinicafmpbackend.security.service.RolService;

import jakarta.validation.Valid;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.repository.query.Param;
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
import org.springframework.web.bind.annotation.RestController;

/**
 * Controlador REST para la gestión de roles del sistema.
 * Proporciona endpoints para operaciones CRUD sobre roles de usuario, incluyendo
 * creación, lectura, actualización y eliminación de roles con sus respectivos permisos.
 * Todas las operaciones están restringidas a usuarios con rol ADMINISTRADOR.
 * @see RolService
 */
@RestController
@RequestMapping("/rol")
@CrossOrigin
public class RolController {

    /**
     * Servicio de gestión de roles.
     */
    private final RolService rolService;

    /**
     * Endpoint para obtener todos los roles del sistema.
     */
    @PreAuthorize("hasRole('ADMINISTRADOR')")
    @GetMapping("/list")
    public ResponseEntity<Page<Rol>> listall(Pageable pageable) {
        // Pageable is resolved from the page, size and sort query parameters.
        // hasRole('ADMINISTRADOR') matches the authority ROLE_ADMINISTRADOR under the default role
        // prefix, and the same check guards every endpoint in this class.
        return ResponseEntity.ok(rolService.findAll(pageable));
    }

    /**
     * Endpoint para obtener todos los roles del sistema, con un filtro opcional de texto.
     * @param nombre Texto para filtrar los roles por nombre.
     * @param pageable {@link Pageable} para paginar los resultados.
     */
    @PreAuthorize("hasRole('ADMINISTRADOR')")
    @GetMapping("/list-roles-filtrados")
    public ResponseEntity<Page<Rol>> listallFiltro(
            @Param("nombre") String nombre,
            Pageable pageable
    ) {
        // nombre and pageable are passed to the service unchanged, so RolService decides what a
        // missing nombre returns.
        return ResponseEntity.ok(rolService.getRolesByNombre(nombre,pageable));
    }

    /**
     * Endpoint para obtener el detalle de un rol específico.
     */
    @PreAuthorize("hasRole('ADMINISTRADOR')")
    @GetMapping("/detail/{id}")
    public ResponseEntity<Rol> detail(@PathVariable("id") String id) {
        // The id stays a String here, and any lookup failure comes from RolService, not from this
        // method.
        return ResponseEntity.ok(rolService.findRolById(id));
    }

    /**
     * Endpoint para obtener los módulos del sistema.
     */
    @PreAuthorize("hasRole('ADMINISTRADOR')")
    @GetMapping("/modulos")
    public ResponseEntity<List<Modulo>> modulos() {
        return ResponseEntity.ok(rolService.getModulos());
    }

    /**
     * Endpoint para crear un nuevo rol.
     */
    @PreAuthorize("hasRole('ADMINISTRADOR')")
    @PostMapping("/crear")
    public ResponseEntity<Mensaje> crear(@Valid @RequestBody RolDto rol) {
        // @Valid runs bean validation on RolDto before the service call, and a violation ends the
        // request without reaching rolService.
        return ResponseEntity.ok(rolService.save(rol));
    }

    /**
     * Endpoint para actualizar un rol existente.
     */
    @PreAuthorize("hasRole('ADMINISTRADOR')")
    @PutMapping("/editar/{id}")
    public ResponseEntity<Mensaje> editar(@PathVariable("id") String id, @Valid @RequestBody RolDto rol) {
        // The path id selects the role, while RolDto carries only the new name and permissions.
        return ResponseEntity.ok(rolService.update(id, rol));
    }

    /**
     * Endpoint para eliminar un rol.
     */
    @PreAuthorize("hasRole('ADMINISTRADOR')")
    @DeleteMapping("/delete/{id}")
    public ResponseEntity<Mensaje> delete(@PathVariable("id") String id) {
        return ResponseEntity.ok(rolService.delete(id));
    }

    public RolController(final RolService rolService) {
        this.rolService = rolService;
    }
}
