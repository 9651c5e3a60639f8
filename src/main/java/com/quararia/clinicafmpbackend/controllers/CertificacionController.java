/*
 * Manages certification records at /certificacion through CertificacionService; the controller
 * only checks authorities and wraps results with status 200. Create and update accept a
 * CertificacionPeticionDTO but answer with a CertificacionDTO, and unlike the sibling controllers
 * it generates no id before delegating. Besides CRUD, it exposes expediente-number generation for
 * a given date, an unpaged list of INuevoIngresoCombo entries also open to census creators and
 * editors, and two ADMINISTRADOR-only endpoints for finding and purging records by filter.
 */
package com.quararia.clinicafmpbackend.controllers;

import com.quararia.clinicafmpbackend.dtos.CertificacionDTO;
import com.quararia.clinicafmpbackend.dtos.CertificacionPeticionDTO;
import com.quararia.clinicafmpbackend.dtos.NumeroExpedienteDTO;
import com.quararia.clinicafmpbackend.interfaces.INuevoIngresoCombo;
import com.quararia.clinicafmpbackend.services.CertificacionService;

import jakarta.validation.Valid;

import java.util.List;

import lombok.RequiredArgsConstructor;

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

@RestController
@RequiredArgsConstructor
@CrossOrigin(origins = "*")
@RequestMapping("/certificacion")
public class CertificacionController {

    private final CertificacionService certificacionService;

    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('NUEVO_INGRESO_CREAR')")
    @PostMapping
    public ResponseEntity<CertificacionDTO> crear(@Valid @RequestBody CertificacionPeticionDTO certificacion) {
        // The request DTO goes to the service as received, so any id assignment for new records
        // rests with the service.
        return ResponseEntity.ok(certificacionService.crear(certificacion));
    }

    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('NUEVO_INGRESO_VER')")
    @GetMapping("/{id}")
    public ResponseEntity<CertificacionDTO> leerPorID(@PathVariable String id) {
        return ResponseEntity.ok(certificacionService.leerPorID(id));
    }

    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('NUEVO_INGRESO_VER')")
    @GetMapping
    public ResponseEntity<Page<CertificacionDTO>> leer(@RequestParam(value = "filtro", required = false) String filtro, Pageable pageable) {
        // filtro is optional and reaches the service as null when absent; paging comes from the
        // page, size and sort parameters.
        return ResponseEntity.ok(certificacionService.leer(filtro, pageable));
    }

    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('NUEVO_INGRESO_EDITAR')")
    @PutMapping("/{id}")
    public ResponseEntity<CertificacionDTO> actualizar(@PathVariable String id, @Valid @RequestBody CertificacionPeticionDTO certificacion) {
        return ResponseEntity.ok(certificacionService.actualizar(id, certificacion));
    }

    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('NUEVO_INGRESO_ELIMINAR')")
    @DeleteMapping("/{id}")
    public ResponseEntity<CertificacionDTO> eliminar(@PathVariable String id) {
        return ResponseEntity.ok(certificacionService.eliminar(id));
    }

    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('NUEVO_INGRESO_CREAR')")
    @GetMapping("/numero-expediente/{fecha}")
    public ResponseEntity<NumeroExpedienteDTO> generarNumeroExpediente(@PathVariable String fecha) {
        // fecha arrives as a raw path string with no date conversion here, so its expected format
        // is whatever the service parses.
        return ResponseEntity.ok(certificacionService.generarNumeroExpediente(fecha));
    }

    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('NUEVO_INGRESO_VER') or hasAuthority('CENSO_MEDICO_CREAR') or hasAuthority('CENSO_MEDICO_EDITAR')")
    @GetMapping("/listarPacientesNI")
    public ResponseEntity<List<INuevoIngresoCombo>> listarPacientesNI() {
        // Returns an unpaged list, so its size depends entirely on the service query.
        return ResponseEntity.ok(certificacionService.listarPacientesNI());
    }

    @PreAuthorize("hasRole('ADMINISTRADOR')")
    @GetMapping("/buscar-purga")
    public ResponseEntity<Page<CertificacionDTO>> buscarCertificacionPorAnio(@RequestParam(value = "year", required = false) String year, @RequestParam(value = "filtro", required = false) String filtro, Pageable pageable) {
        // Both year and filtro are optional and either may reach the service as null.
        return ResponseEntity.ok(certificacionService.buscarCertificacionPorAnio(year, filtro, pageable));
    }

    @PreAuthorize("hasRole('ADMINISTRADOR')")
    @GetMapping("/purga")
    public ResponseEntity<List<CertificacionDTO>> purgarCertificacionPorAnio(@RequestParam(value = "filtro", required = false) String filtro) {
        // Only filtro is forwarded, possibly null, and the service's list of CertificacionDTO is
        // sent back as is.
        return ResponseEntity.ok(certificacionService.purgarCertificacionPorAnio(filtro));
    }
}
