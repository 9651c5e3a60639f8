/*
 * Exposes REST endpoints under /curaciones for listing, creating, reading, updating and deleting
 * curaciones records. Each endpoint delegates straight to CuracionesService and wraps the result
 * in a 200 response. Access is checked for each method before its body runs. The ADMINISTRADOR
 * role passes every check; otherwise each action requires its own CURACIONES authority. The only
 * logic of its own is in creation: an id from IdGenerator is assigned when the request carries
 * none, so the service always receives a DTO with an id set.
 */
package com.quararia.clinicafmpbackend.controllers;

import com.quararia.clinicafmpbackend.dtos.CuracionesDTO;
import com.quararia.clinicafmpbackend.services.CuracionesService;
import com.quararia.clinicafmpbackend.utils.IdGenerator;

import java.time.LocalDate;

import lombok.AllArgsConstructor;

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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin(origins = "*")
@RestController
@AllArgsConstructor
@RequestMapping("/curaciones")
public class CuracionesController {
    private final CuracionesService curacionesService;
    private final IdGenerator idGenerator;

    /**
     * Listing needs the bare CURACIONES authority, while reading a single record needs
     * CURACIONES_VER, so holding one of them does not grant the other.
     */
    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('CURACIONES')")
    @GetMapping
    public ResponseEntity<Page<CuracionesDTO>> leer(
            @Param("fechaDesde") LocalDate fechaDesde,
            @Param("fechaHasta") LocalDate fechaHasta,
            @RequestParam(value = "filtro", required = false) String filtro,
            Pageable pageable
    ) {
        // Both dates and the filter are forwarded exactly as received and may be null; how a
        // missing bound or an absent filter narrows the page is decided by the service.
        return ResponseEntity.ok(curacionesService.leer(fechaDesde, fechaHasta,filtro, pageable));
    }

    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('CURACIONES_CREAR')")
    @PostMapping
    public ResponseEntity<CuracionesDTO> crear(@RequestBody CuracionesDTO curaciones) {
        // Only a null id is replaced. A client-supplied id is kept unchanged, so a caller that
        // sends an id decides the key of the new record.
        if (curaciones.getId() == null) {
            curaciones.setId(idGenerator.generateCustomId());
        }
        return ResponseEntity.ok(curacionesService.crear(curaciones));
    }

    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('CURACIONES_VER')")
    @GetMapping("/{id}")
    public ResponseEntity<CuracionesDTO> leerPorID(@PathVariable String id) {
        return ResponseEntity.ok(curacionesService.leerPorID(id));
    }

    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('CURACIONES_EDITAR')")
    @PutMapping("/{id}")
    public ResponseEntity<CuracionesDTO> actualizar(@PathVariable String id, @RequestBody CuracionesDTO curaciones) {
        return ResponseEntity.ok(curacionesService.actualizar(id, curaciones));
    }

    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('CURACIONES_ELIMINAR')")
    @DeleteMapping("/{id}")
    public ResponseEntity<CuracionesDTO> eliminar(@PathVariable String id) {
        return ResponseEntity.ok(curacionesService.eliminar(id));
    }
}
