/*
 * Serves career records at /carrera, delegating every operation to CarreraService and returning
 * its result with status 200. Create fills in a missing id from IdGenerator first; the other
 * endpoints only forward path, query and paging arguments. Access rules differ per endpoint: the
 * lookup by id and the /buscar search also accept PACIENTES_* authorities, so holders of those can
 * read careers without any CARRERA authority.
 */
package com.quararia.clinicafmpbackend.controllers;

import com.quararia.clinicafmpbackend.dtos.CarreraDTO;
import com.quararia.clinicafmpbackend.interfaces.ICarreraDTO;
import com.quararia.clinicafmpbackend.services.CarreraService;
import com.quararia.clinicafmpbackend.utils.IdGenerator;

import jakarta.validation.Valid;

import java.util.List;

import lombok.RequiredArgsConstructor;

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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequiredArgsConstructor
@CrossOrigin(origins = "*")
@RequestMapping("/carrera")
public class CarreraController {

    // ---- Services ----

    private final CarreraService carreraService;

    private final IdGenerator idGenerator;

    /**
     * Carries no method-level authority check, unlike every other endpoint in this controller.
     */
    @GetMapping
    public ResponseEntity<Page<CarreraDTO>> leer(Pageable pageable) {
        return ResponseEntity.ok(carreraService.leer(pageable));
    }

    // Listar ->
    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('CARRERA')")
    @GetMapping("/ListarCarreras")
    public ResponseEntity<Page<CarreraDTO>> listarCarreras(@RequestParam("filtro") String filtro,@RequestParam("facultad") String facultad, Pageable pageable) {
        // Both filtro and facultad are required query parameters; a request missing either fails
        // binding before the service runs.
        return ResponseEntity.ok(carreraService.listarCarrera(filtro,facultad,pageable));
    }

    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('PACIENTES_CREAR') or hasAuthority('CARRERA_CREAR')")
    @PostMapping
    public ResponseEntity<CarreraDTO> crear(@Valid @RequestBody CarreraDTO carreraDTO) {
        // Null is the only case that triggers generation; a supplied id is forwarded unchanged.
        if (carreraDTO.getId() == null) {
            carreraDTO.setId(idGenerator.generateCustomId());
        }
        return ResponseEntity.ok(carreraService.crear(carreraDTO));
    }

    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('PACIENTES_EDITAR') or hasAuthority('PACIENTES_VER')")
    @GetMapping("/{id}")
    public ResponseEntity<CarreraDTO> leerPorID(@PathVariable String id) {
        return ResponseEntity.ok(carreraService.leerPorID(id));
    }

    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('CARRERA_EDITAR')")
    @PutMapping("/{id}")
    public ResponseEntity<CarreraDTO> actualizar(@PathVariable String id, @Valid @RequestBody CarreraDTO carreraDTO) {
        return ResponseEntity.ok(carreraService.actualizar(id, carreraDTO));
    }

    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('CARRERA_ELIMINAR')")
    @DeleteMapping("/{id}")
    public ResponseEntity<CarreraDTO> eliminar(@PathVariable String id) {
        return ResponseEntity.ok(carreraService.eliminar(id));
    }

    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('PACIENTES_EDITAR') or hasAuthority('PACIENTES_CREAR')")
    @GetMapping("/buscar")
    public ResponseEntity<List<ICarreraDTO>> buscarCarreraByIdFacultad(@RequestParam("filtro") String filtro, @RequestParam("tipo") boolean tipo) {
        // The boolean tipo is required and passed through as is; the result is a plain list of
        // ICarreraDTO projections, not a page, so no paging applies. Building the ResponseEntity
        // with HttpStatus.OK gives the same 200 response as ResponseEntity.ok elsewhere.
        return new ResponseEntity<>(carreraService.buscarCarreraByIdFacultad(filtro,tipo), HttpStatus.OK);
    }
}
