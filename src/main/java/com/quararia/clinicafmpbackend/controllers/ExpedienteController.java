/*
 * Routes /expediente requests for expediente records to ExpedienteService and returns each result
 * as a 200 body. Create and update accept an ExpedienteFamiliaPeticionDTO validated with @Valid,
 * so constraint violations reject the request before the service is called. Reads and deletes
 * return ExpedienteDTO. Permissions come from the ANTIGUO_INGRESO_* authorities or the
 * ADMINISTRADOR role, and the two purge-related endpoints accept only that role. No id is assigned
 * at this layer; creation is handed to the service as received.
 */
package com.quararia.clinicafmpbackend.controllers;

import com.quararia.clinicafmpbackend.dtos.ExpedienteDTO;
import com.quararia.clinicafmpbackend.dtos.ExpedienteFamiliaPeticionDTO;
import com.quararia.clinicafmpbackend.dtos.NumeroExpedienteDTO;
import com.quararia.clinicafmpbackend.services.ExpedienteService;

import jakarta.validation.Valid;

import java.util.List;

import lombok.AllArgsConstructor;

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

@CrossOrigin(origins = "*")
@RestController
@AllArgsConstructor
@RequestMapping("/expediente")
public class ExpedienteController {

    private final ExpedienteService expedienteService;


    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('ANTIGUO_INGRESO_CREAR')")
    @PostMapping
    public ResponseEntity<ExpedienteDTO> crear(@Valid @RequestBody ExpedienteFamiliaPeticionDTO expediente) {
        return ResponseEntity.ok(expedienteService.crear(expediente));
    }

    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('ANTIGUO_INGRESO_VER')")
    @GetMapping("/{id}")
    public ResponseEntity<ExpedienteDTO> leerPorID(@PathVariable String id) {
        return ResponseEntity.ok(expedienteService.leerPorID(id));
    }

    /**
     * Listing shares the ANTIGUO_INGRESO_VER authority with single reads; the filter is optional
     * and forwarded as null when absent.
     */
    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('ANTIGUO_INGRESO_VER')")
    @GetMapping
    public ResponseEntity<Page<ExpedienteDTO>> leer(
            @RequestParam(value = "filtro", required = false) String filtro,
            Pageable pageable
    ) {
        return ResponseEntity.ok(expedienteService.leer(filtro, pageable));
    }

    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('ANTIGUO_INGRESO_EDITAR')")
    @PutMapping("/{id}")
    public ResponseEntity<ExpedienteDTO> actualizar(@PathVariable String id, @Valid @RequestBody ExpedienteFamiliaPeticionDTO expediente) {
        return ResponseEntity.ok(expedienteService.actualizar(id, expediente));
    }
    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('ANTIGUO_INGRESO_ELIMINAR')")
    @DeleteMapping("/{id}")
    public ResponseEntity<ExpedienteDTO> eliminar(@PathVariable String id) {
        return ResponseEntity.ok(expedienteService.eliminar(id));
    }
    /**
     * Generating an expediente number shares the create authority. The fecha path segment reaches
     * the service as a raw string, with no date parsing done here.
     */
    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('ANTIGUO_INGRESO_CREAR')")
    @GetMapping("/numero-expediente/{fecha}")
    public ResponseEntity<NumeroExpedienteDTO> generarNumeroExpediente(@PathVariable  String fecha) {
        return ResponseEntity.ok(expedienteService.generarNumeroExpediente(fecha));
    }

    /**
     * Returns a page of records selected by year and filter. Both parameters are optional and are
     * forwarded as null when absent.
     */
    @PreAuthorize("hasRole('ADMINISTRADOR')")
    @GetMapping("/buscar-purga")
    public ResponseEntity<Page<ExpedienteDTO>> buscarExpedientePorAnio(
            @RequestParam(value = "year", required = false) String year,
            @RequestParam(value = "filtro", required = false) String filtro,
            Pageable pageable

    ) {
        return ResponseEntity.ok(expedienteService.buscarExpedientePorAnio(year,filtro, pageable));
    }
    /**
     * Takes only the filter, not a year, and returns the whole result as an unpaged list; what the
     * service does with the matched records is decided there.
     */
    @PreAuthorize("hasRole('ADMINISTRADOR')")
    @GetMapping("/purga")
    public ResponseEntity<List<ExpedienteDTO>> purgarExpedientePorAnio(
            @RequestParam(value = "filtro", required = false) String filtro

    ) {
        return ResponseEntity.ok(expedienteService.purgarExpedientePorAnio(filtro));
    }

}
