/*
 * Serves patient data under /paciente, passing each operation to PacienteService and returning its
 * result with status 200. There are two parallel create, update and delete families on separate
 * paths: one uses PacienteDTO, and the other (crear2, actualizar2, eliminar2) uses
 * PacienteOtroDTO. Both create handlers fill in a missing id from IdGenerator before calling the
 * service. Most handlers carry a PreAuthorize expression, but leer, leerPorID and pacientesportipo
 * have none, so no role or authority is checked for them at method level.
 */
package com.quararia.clinicafmpbackend.controllers;

import com.quararia.clinicafmpbackend.dtos.PacienteDTO;
import com.quararia.clinicafmpbackend.dtos.PacienteMostrarDTO;
import com.quararia.clinicafmpbackend.dtos.PacienteOtroDTO;
import com.quararia.clinicafmpbackend.entities.Paciente;
import com.quararia.clinicafmpbackend.interfaces.IPaciente;
import com.quararia.clinicafmpbackend.interfaces.IPacienteTipo;
import com.quararia.clinicafmpbackend.services.PacienteService;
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

@RestController
@CrossOrigin({"*"})
@RequestMapping({"/paciente"})
@AllArgsConstructor
public class PacienteController {
   private final PacienteService pacienteService;
   private final IdGenerator idGenerator;

   // Returns Paciente entities directly, not a DTO, paged by the page, size and sort query
   // parameters.
   @GetMapping
   public ResponseEntity<Page<Paciente>> leer(Pageable pageable)  {
      return ResponseEntity.ok(this.pacienteService.leer(pageable));
   }

   // Admits the admin role or any one of the four CURACIONES and INYECCIONES create or edit
   // authorities. The PACIENTES authorities alone do not reach this list.
   @PreAuthorize("hasRole('ADMINISTRADOR')  or hasAuthority('CURACIONES_EDITAR')  or hasAuthority('CURACIONES_CREAR') or hasAuthority('INYECCIONES_EDITAR') or hasAuthority('INYECCIONES_CREAR')")
   @GetMapping({"/pacienteTrue"})
   public ResponseEntity<Page<Paciente>> ListarPacienteTrue(Pageable pageable) {
      return ResponseEntity.ok(this.pacienteService.ListarPacienteTrue(pageable));
   }

   @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('PACIENTES_CREAR')")
   @PostMapping
   public ResponseEntity<PacienteDTO> crear(@Valid @RequestBody PacienteDTO paciente) {
      // A client-supplied id is kept as is, and only a null id is replaced. This runs after @Valid
      // has already accepted the body, so validation always sees the id the client sent, including
      // a null one.
      if (paciente.getId() == null) {
         paciente.setId(this.idGenerator.generateCustomId());
      }

      return ResponseEntity.ok(this.pacienteService.crear(paciente));
   }

   @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('PACIENTES_CREAR')")
   @PostMapping({"/crear"})
   public ResponseEntity<PacienteOtroDTO> crear2(@Valid @RequestBody PacienteOtroDTO paciente) {
      // Applies the same id rule as crear to the PacienteOtroDTO shape, which then goes to the
      // separate crear2 service method.
      if (paciente.getId() == null) {
         paciente.setId(this.idGenerator.generateCustomId());
      }

      return ResponseEntity.ok(this.pacienteService.crear2(paciente));
   }

   @GetMapping({"/{id}"})
   public ResponseEntity<PacienteDTO> leerPorID(@PathVariable String id) {
      return ResponseEntity.ok(this.pacienteService.leerPorID(id));
   }

   @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('PACIENTES_EDITAR')")
   @PutMapping({"/{id}"})
   public ResponseEntity<PacienteDTO> actualizar(@PathVariable String id, @Valid @RequestBody PacienteDTO paciente) {
      return ResponseEntity.ok(this.pacienteService.actualizar(id, paciente));
   }

   @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('PACIENTES_EDITAR')")
   @PutMapping({"actualizar2/{id}"})
   public ResponseEntity<PacienteOtroDTO> actualizar2(@PathVariable String id, @Valid @RequestBody PacienteOtroDTO paciente) {
      return ResponseEntity.ok(this.pacienteService.actualizar2(id, paciente));
   }

   @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('PACIENTES_ELIMINAR')")
   @DeleteMapping({"/{id}"})
   public ResponseEntity<PacienteDTO> eliminar(@PathVariable String id) {
      return ResponseEntity.ok(this.pacienteService.eliminar(id));
   }

   @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('PACIENTES_ELIMINAR')")
   @DeleteMapping({"/otro/{id}"})
   public ResponseEntity<PacienteOtroDTO> eliminar2(@PathVariable String id) {
      return ResponseEntity.ok(this.pacienteService.eliminar2(id));
   }

   // id is bound as an int, so a non-numeric path segment fails conversion and the request is
   // rejected before listapacientesTipo runs. The path also lacks a leading slash and resolves to
   // /paciente/listarPaciente/{id}.
   @GetMapping({"listarPaciente/{id}"})
   public ResponseEntity<List<IPaciente>> pacientesportipo(@PathVariable int id) {
      return ResponseEntity.ok(this.pacienteService.listapacientesTipo(id));
   }

   // tipo and filtro are both optional and arrive as null when omitted. tipo is declared as
   // Integer rather than int so that it can hold that null.
   @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('PACIENTES')")
   @GetMapping({"/listarPacientes"})
   public ResponseEntity<Page<IPacienteTipo>> pacientes(Pageable pageable,
                                                        @RequestParam(value = "tipo",required = false) Integer tipo,
                                                        @RequestParam(value = "filtro",required = false) String filtro) {
      return ResponseEntity.ok(this.pacienteService.listapacientes(pageable,tipo,filtro));
   }

   // Returns an unpaged list of PacienteMostrarDTO taken from listarSinCertificdo. It is guarded
   // by the NUEVO_INGRESO_CREAR authority.
   @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('NUEVO_INGRESO_CREAR')")
   @GetMapping({"/sin-certificado"})
   public ResponseEntity<List<PacienteMostrarDTO>> listarSinCertificdo() {
      return ResponseEntity.ok(this.pacienteService.listarSinCertificdo());
   }

   // Unlike the variant without an id, this one requires NUEVO_INGRESO_EDITAR and passes the path
   // id to listarSinCertificacionANDId.
   @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('NUEVO_INGRESO_EDITAR')")
   @GetMapping({"/sin-certificado/{id}"})
   public ResponseEntity<List<PacienteMostrarDTO>> listarSinCertificacionANDId(@PathVariable String id) {
      return ResponseEntity.ok(this.pacienteService.listarSinCertificacionANDId(id));
   }

   // This is the sin-expediente counterpart of the certificate list. It is guarded by
   // ANTIGUO_INGRESO_CREAR and served by listarSinExpediente.
   @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('ANTIGUO_INGRESO_CREAR')")
   @GetMapping({"/sin-expediente"})
   public ResponseEntity<List<PacienteMostrarDTO>> listarSinExpediente() {
      return ResponseEntity.ok(this.pacienteService.listarSinExpediente());
   }

   // Requires ANTIGUO_INGRESO_EDITAR rather than the create authority, and forwards the path id to
   // listarSinExpedienteANDId.
   @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('ANTIGUO_INGRESO_EDITAR')")
   @GetMapping({"/sin-expediente/{id}"})
   public ResponseEntity<List<PacienteMostrarDTO>> listarSinExpedienteANDId(@PathVariable String id) {
      return ResponseEntity.ok(this.pacienteService.listarSinExpedienteANDId(id));
   }

}
