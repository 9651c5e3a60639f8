/*
 * Exposes create, read, update and delete over activity records at /actividades, each passing
 * straight to ActividadService after a method-level authority check. Reads need the ADMINISTRADOR
 * role or the ACTIVIDADES_ENFERMERIA authority, while each write needs the matching _CREAR,
 * _EDITAR or _ELIMINAR authority. Only creation touches the payload itself, filling a missing id
 * from IdGenerator before the service sees it. CORS accepts every origin.
 */
package com.quararia.clinicafmpbackend.controllers;

import com.quararia.clinicafmpbackend.dtos.ActividadesDTO;
import com.quararia.clinicafmpbackend.services.ActividadService;
import com.quararia.clinicafmpbackend.utils.IdGenerator;

import jakarta.validation.Valid;

import java.time.LocalDate;

import lombok.RequiredArgsConstructor;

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

@RestController
@RequiredArgsConstructor
@CrossOrigin(origins = "*")
@RequestMapping("/actividades")
public class ActividadesController {

    private final ActividadService actividadService;
    private final IdGenerator idGenerator;

    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('ACTIVIDADES_ENFERMERIA')")
    @GetMapping
    public ResponseEntity<Page<ActividadesDTO>> leer(@Param("fechaDesde") LocalDate fechaDesde,
                                                     @Param("fechaHasta") LocalDate fechaHasta,
                                                     Pageable pageable) {
        return ResponseEntity.ok(actividadService.leer(fechaDesde, fechaHasta, pageable));
    }

    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('ACTIVIDADES_ENFERMERIA_CREAR')")
    @PostMapping
    public ResponseEntity<ActividadesDTO> crear(@Valid @RequestBody ActividadesDTO actividades) {
        // Only a null id is replaced, so a create that carries its own id reaches the service with
        // that id unchanged.
        if (actividades.getId() == null) {
            actividades.setId(idGenerator.generateCustomId());
        }
        return ResponseEntity.ok(actividadService.crear(actividades));
    }

    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('ACTIVIDADES_ENFERMERIA')")
    @GetMapping("/{id}")
    public ResponseEntity<ActividadesDTO> leerPorID(@PathVariable String id) {
        return ResponseEntity.ok(actividadService.leerPorID(id));
    }

    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('ACTIVIDADES_ENFERMERIA_EDITAR')")
    @PutMapping("/{id}")
    public ResponseEntity<ActividadesDTO> actualizar(@PathVariable String id, @Valid @RequestBody ActividadesDTO actividades) {
        // The path id and the body are passed separately and any id inside the body is not
        // compared with the path here; the service decides which one applies.
        return ResponseEntity.ok(actividadService.actualizar(id, actividades));
    }

    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('ACTIVIDADES_ENFERMERIA_ELIMINAR')")
    @DeleteMapping("/{id}")
    public ResponseEntity<ActividadesDTO> eliminar(@PathVariable String id) {
        // Answers with the service's DTO for the removed record rather than an empty body.
        return ResponseEntity.ok(actividadService.eliminar(id));
    }
}
