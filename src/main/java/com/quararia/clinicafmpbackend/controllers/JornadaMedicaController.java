/*
 * Exposes JornadaMedica records over HTTP under /jornadaMedica. Each handler passes its arguments
 * straight to JornadaMedicaService and wraps the result in a 200 response. Create and update take
 * a PacienteJornadaPeticionDTO body but return a JornadaMedicaDTO, so the conversion between the
 * two shapes happens in the service. Every handler is guarded by a Spring Security expression that
 * admits the ADMINISTRADOR role or one specific JORNADA_MEDICA authority.
 */
package com.quararia.clinicafmpbackend.controllers;

import com.quararia.clinicafmpbackend.dtos.JornadaMedicaDTO;
import com.quararia.clinicafmpbackend.dtos.PacienteJornadaPeticionDTO;
import com.quararia.clinicafmpbackend.interfaces.IPacienteJornada;
import com.quararia.clinicafmpbackend.services.JornadaMedicaService;
import com.quararia.clinicafmpbackend.utils.IdGenerator;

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

/**
 * The wildcard CORS setting lets a page from any origin call these endpoints from the browser.
 */
@RestController
@CrossOrigin({"*"})
@RequestMapping({"/jornadaMedica"})
@AllArgsConstructor
public class JornadaMedicaController {
   private final JornadaMedicaService jornadaMedicaService;
   private final IdGenerator idGenerator;

   // filtro is optional and reaches the service as null when it is absent. Paging comes from the
   // page, size and sort query parameters, which Spring resolves into the Pageable.
   @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('JORNADA_MEDICA_VER')")
   @GetMapping
   public ResponseEntity<Page<JornadaMedicaDTO>> leer(@RequestParam(value = "filtro",required = false) String filtro,Pageable pageable) {
      return ResponseEntity.ok(this.jornadaMedicaService.leer(filtro,pageable));
   }

   // @Valid runs bean validation on the body before this method is entered, so a body that fails
   // is rejected and the service is never called. No id is assigned here, unlike the patient and
   // referencia create handlers.
   @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('JORNADA_MEDICA_CREAR')")
   @PostMapping
   public ResponseEntity<JornadaMedicaDTO> crear(@Valid @RequestBody PacienteJornadaPeticionDTO jornada) {
      return ResponseEntity.ok(this.jornadaMedicaService.crear(jornada));
   }

   @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('JORNADA_MEDICA_VER')")
   @GetMapping({"/{id}"})
   public ResponseEntity<JornadaMedicaDTO> leerPorID(@PathVariable String id) {
      return ResponseEntity.ok(this.jornadaMedicaService.leerPorID(id));
   }

   // Editing needs JORNADA_MEDICA_EDITAR or the admin role. The record to change is named by the
   // path id, which is passed to the service separately from the validated body.
   @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('JORNADA_MEDICA_EDITAR')")
   @PutMapping({"/{id}"})
   public ResponseEntity<JornadaMedicaDTO> actualizar(@PathVariable String id, @Valid @RequestBody PacienteJornadaPeticionDTO jornada) {
      return ResponseEntity.ok(this.jornadaMedicaService.actualizar(id, jornada));
   }

   // The service's DTO for the removed id is returned in the 200 body rather than an empty
   // response.
   @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('JORNADA_MEDICA_ELIMINAR')")
   @DeleteMapping({"/{id}"})
   public ResponseEntity<JornadaMedicaDTO> eliminar(@PathVariable String id) {
      return ResponseEntity.ok(this.jornadaMedicaService.eliminar(id));
   }

   // Uses the same VER authority as leer, but the IPacienteJornada results come back as an unpaged
   // list.
   @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('JORNADA_MEDICA_VER')")
   @GetMapping({"/listarPacientesJor"})
   public ResponseEntity<List<IPacienteJornada>> listaPacientes() {
      return ResponseEntity.ok(this.jornadaMedicaService.listarPacientesJornada());
   }

}
