/*
 * Provides /inyectable REST endpoints for listing, creating, reading, updating and deleting
 * inyectable records. Each call is forwarded to InyectableService and answered with 200 and the
 * service's result. Each method is gated by @PreAuthorize, which lets ADMINISTRADOR through and
 * otherwise requires the INYECCIONES authority that matches the action. Before creation, an id
 * from IdGenerator is set when the DTO arrives without one. Update and delete identify the record
 * by the path id.
 */
package com.quararia.clinicafmpbackend.controllers;

import com.quararia.clinicafmpbackend.dtos.InyectableDTO;
import com.quararia.clinicafmpbackend.services.InyectableService;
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
@RequestMapping("/inyectable")
public class InyectableController {
    private final InyectableService inyectableService;
    private final IdGenerator idGenerator;

    /**
     * Listing requires the bare INYECCIONES authority, which is separate from the INYECCIONES_VER
     * authority used for single reads.
     */
    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('INYECCIONES')")
    @GetMapping
    public ResponseEntity<Page<InyectableDTO>> leer(
            @Param("fechaDesde") LocalDate fechaDesde,
            @Param("fechaHasta") LocalDate fechaHasta,
            @RequestParam(value = "filtro", required = false) String filtro,
            Pageable pageable
    ) {
        // The date bounds and the optional filter are forwarded unchanged and may be null; the
        // service decides how they limit the page.
        return ResponseEntity.ok(inyectableService.leer(fechaDesde, fechaHasta,filtro, pageable));
    }

    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('INYECCIONES_CREAR')")
    @PostMapping
    public ResponseEntity<InyectableDTO> crear(@RequestBody InyectableDTO inyectableDTO) {
        // Generation runs only when the id is null. An id provided by the client is kept and
        // becomes the id passed to the service.
        if (inyectableDTO.getId() == null) {
            inyectableDTO.setId(idGenerator.generateCustomId());
        }
        return ResponseEntity.ok(inyectableService.crear(inyectableDTO));
    }

    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('INYECCIONES_VER')")
    @GetMapping("/{id}")
    public ResponseEntity<InyectableDTO> leerPorID(@PathVariable String id) {
        return ResponseEntity.ok(inyectableService.leerPorID(id));
    }

    /**
     * The path id and the body go to the service as separate arguments; no check here ties the
     * body's own id to the path.
     */
    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('INYECCIONES_EDITAR')")
    @PutMapping("/{id}")
    public ResponseEntity<InyectableDTO> actualizar(@PathVariable String id, @RequestBody InyectableDTO inyectableDTO) {
        return ResponseEntity.ok(inyectableService.actualizar(id, inyectableDTO));
    }

    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('INYECCIONES_ELIMINAR')")
    @DeleteMapping("/{id}")
    public ResponseEntity<InyectableDTO> eliminar(@PathVariable String id) {
        return ResponseEntity.ok(inyectableService.eliminar(id));
    }
}
