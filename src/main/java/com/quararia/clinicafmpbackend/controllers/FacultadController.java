/*
 * Serves /facultad endpoints that pass facultad data between HTTP and FacultadService. The paged
 * listing and the lookup by id carry no @PreAuthorize, so no method-level check applies to them.
 * Create, update, delete and the full listing each name the authorities that may call them.
 * Creation fills in a generated id when the DTO has none, and both create and update validate the
 * body with @Valid before delegating.
 */
package com.quararia.clinicafmpbackend.controllers;

import com.quararia.clinicafmpbackend.dtos.FacultadDTO;
import com.quararia.clinicafmpbackend.interfaces.IFacultad;
import com.quararia.clinicafmpbackend.services.FacultadService;
import com.quararia.clinicafmpbackend.utils.IdGenerator;

import jakarta.validation.Valid;

import java.util.List;

import lombok.AllArgsConstructor;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.http.HttpStatus;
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
@CrossOrigin(origins = "*")
@RequestMapping("/facultad")
@AllArgsConstructor
public class FacultadController {

    private final FacultadService facultadService;
    private final IdGenerator idGenerator;

    /**
     * Returns a page shaped by the request's page, size and sort values, passed through as the
     * Pageable.
     */
    @GetMapping
    public ResponseEntity<Page<FacultadDTO>> leer(Pageable pageable) {
        return ResponseEntity.ok(facultadService.leer(pageable));
    }


    /**
     * Besides administrators, holders of either PACIENTES_CREAR or CARRERA_CREAR may create a
     * facultad.
     */
    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('PACIENTES_CREAR') or hasAuthority('CARRERA_CREAR')")
    @PostMapping
    public ResponseEntity<FacultadDTO> crear(@Valid @RequestBody FacultadDTO facultadDTO) {
        // Only a null id triggers generation. An id sent by the client is kept as given and passed
        // on to the service.
        if (facultadDTO.getId() == null) {
            facultadDTO.setId(idGenerator.generateCustomId());
        }
        return ResponseEntity.ok(facultadService.crear(facultadDTO));
    }

    @GetMapping("/{id}")
    public ResponseEntity<FacultadDTO> leerPorID(@PathVariable String id) {
        return ResponseEntity.ok(facultadService.leerPorID(id));
    }

    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('CARRERA_EDITAR')")
    @PutMapping("/{id}")
    public ResponseEntity<FacultadDTO> actualizar(@PathVariable String id, @Valid @RequestBody FacultadDTO facultadDTO) {
        return ResponseEntity.ok(facultadService.actualizar(id, facultadDTO));
    }

    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('CARRERA_ELIMINAR')")
    @DeleteMapping("/{id}")
    public ResponseEntity<FacultadDTO> eliminar(@PathVariable String id) {
        return ResponseEntity.ok(facultadService.eliminar(id));
    }

    /**
     * Returns every result of buscarFacultad as IFacultad projections, without paging. The
     * explicit HttpStatus.OK gives the same 200 response as ResponseEntity.ok.
     */
    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('PACIENTES_EDITAR') or hasAuthority('PACIENTES_CREAR')")
    @GetMapping("/ListarFacultad")
    public ResponseEntity<List<IFacultad>> listarFacultad() {
        return new ResponseEntity<>(facultadService.buscarFacultad(), HttpStatus.OK);
    }



}
