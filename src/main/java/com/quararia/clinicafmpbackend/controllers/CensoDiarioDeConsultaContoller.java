/*
 * Handles daily consultation census entries at /censo, forwarding each request to
 * CensoDiarioDeConsultaService. Writes return a Mensaje from the service rather than the stored
 * record, and reads come back as pages of VistaCensoDTO or ICensosNoAgrupados projections.
 * Creation takes a CensoPeticionDTO and assigns an id from IdGenerator when none is sent, while
 * update takes a different payload type, NuevoCenso, at update/{id}. Each endpoint requires
 * ADMINISTRADOR or a CENSO_MEDICO_* authority, except the ungrouped listing, which is gated by the
 * morbidity-causes authority instead.
 */
package com.quararia.clinicafmpbackend.controllers;

import com.quararia.clinicafmpbackend.dtos.CensoPeticionDTO;
import com.quararia.clinicafmpbackend.dtos.Mensaje;
import com.quararia.clinicafmpbackend.dtos.NuevoCenso;
import com.quararia.clinicafmpbackend.dtos.VistaCensoDTO;
import com.quararia.clinicafmpbackend.interfaces.ICensosNoAgrupados;
import com.quararia.clinicafmpbackend.services.CensoDiarioDeConsultaService;
import com.quararia.clinicafmpbackend.utils.IdGenerator;

import jakarta.validation.Valid;

import java.time.LocalDate;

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
@RequestMapping("/censo")
public class CensoDiarioDeConsultaContoller {

    private final CensoDiarioDeConsultaService censoService;
    private final IdGenerator idGenerator;


    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('CENSO_MEDICO_CREAR')")
    @PostMapping
    public ResponseEntity<Mensaje> crear(@Valid @RequestBody CensoPeticionDTO censo) {

        // Null is the only trigger for generating an id, so a supplied id reaches the service
        // untouched.
        if (censo.getId() == null) {
            censo.setId(idGenerator.generateCustomId());
        }
        return ResponseEntity.ok(censoService.crear(censo));
    }

    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('CENSO_MEDICO_ELIMINAR')")
    @DeleteMapping("/{id}")
    public ResponseEntity<Mensaje> eliminar(@PathVariable String id){
        return ResponseEntity.ok(censoService.eliminar(id));
    }

    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('CENSO_MEDICO_EDITAR')")
    @PutMapping("update/{id}")
    public ResponseEntity<Mensaje> update(@PathVariable("id") String id, @Valid @RequestBody NuevoCenso nuevoCenso){
        // The mapping has no leading slash, but Spring still joins it under the class path, giving
        // /censo/update/{id}.
        return ResponseEntity.ok(censoService.update(id, nuevoCenso));
    }

    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('CENSO_MEDICO_VER')")
    @GetMapping("/vista-censo")
    public ResponseEntity<Page<VistaCensoDTO>> obtenerDatosDesdeVista(Pageable pageable) {
        return ResponseEntity.ok(censoService.obtenerDatosDesdeVista(pageable));
    }

    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('10_PRIMERAS_CAUSAS_DE_MORBILIDAD_VER')")
    @GetMapping("/censos-no-agrupados")
    public ResponseEntity<Page<ICensosNoAgrupados>> obtenerCensosNoAgrupados(Pageable pageable) {
        // Uses a separate authority from the other census reads, so CENSO_MEDICO_VER alone does
        // not open this listing.
        return ResponseEntity.ok(censoService.obtenerCensosNoAgrupados(pageable));
    }

    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('CENSO_MEDICO_VER')")
    @GetMapping("/fecha")
    public ResponseEntity<Page<VistaCensoDTO>> obtenerDatosPorFecha(@RequestParam(name = "fechaSelectionada") LocalDate fechaSelectionada, Pageable pageable) {
        // fechaSelectionada is required and must convert to LocalDate; a value that cannot be
        // converted is rejected before the service is called.
        return ResponseEntity.ok(censoService.obtenerDatosDesdeVistaPorFecha(fechaSelectionada, pageable));
    }
}
