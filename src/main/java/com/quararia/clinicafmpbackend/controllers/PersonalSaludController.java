/*
 * Maps PersonalSalud records under /personal-salud to PersonalSaludService and wraps each result
 * in a 200 response. Create, read by id, filtered paged listing, update and delete are each
 * guarded by a PERSONAL authority or the ADMINISTRADOR role. Two further unpaged lists follow.
 * listarMedico has no method-level check, and the list from listarMedicoTrue admits the
 * ACTIVIDADES_ENFERMERIA, CURACIONES and INYECCIONES create or edit authorities.
 */
package com.quararia.clinicafmpbackend.controllers;

import com.quararia.clinicafmpbackend.dtos.PersonalSaludDTO;
import com.quararia.clinicafmpbackend.interfaces.IMedico;
import com.quararia.clinicafmpbackend.interfaces.IPersonalSalud;
import com.quararia.clinicafmpbackend.services.PersonalSaludService;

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
@RequestMapping({"/personal-salud"})
@AllArgsConstructor
public class PersonalSaludController {
   private final PersonalSaludService personalSaludService;

   @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('PERSONAL_CREAR')")
   @PostMapping
   public ResponseEntity<PersonalSaludDTO> crear(@Valid @RequestBody PersonalSaludDTO personalSalud) {
      return ResponseEntity.ok(this.personalSaludService.crear(personalSalud));
   }

   @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('PERSONAL_VER')")
   @GetMapping({"/{id}"})
   public ResponseEntity<PersonalSaludDTO> leerPorID(@PathVariable String id) {
      return ResponseEntity.ok(this.personalSaludService.leerPorID(id));
   }

   @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('PERSONAL_VER')")
   @GetMapping
   public ResponseEntity<Page<PersonalSaludDTO>> leer(@RequestParam(value = "filtro",required = false) String filtro,Pageable pageable) {
      return ResponseEntity.ok(this.personalSaludService.leer(filtro,pageable));
   }

   @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('PERSONAL_EDITAR')")
   @PutMapping({"/{id}"})
   public ResponseEntity<PersonalSaludDTO> actualizar(@PathVariable String id,@Valid @RequestBody PersonalSaludDTO personalSalud) {
      return ResponseEntity.ok(this.personalSaludService.actualizar(id, personalSalud));
   }

   @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('PERSONAL_ELIMINAR')")
   @DeleteMapping({"/{id}"})
   public ResponseEntity<PersonalSaludDTO> eliminar(@PathVariable String id) {
      return ResponseEntity.ok(this.personalSaludService.eliminar(id));
   }

   // There is no PreAuthorize expression here, so no role or authority is checked for this list at
   // method level. It returns the IMedico results of listarMedico unpaged.
   @GetMapping({"/listarMedico"})
   public ResponseEntity<List<IMedico>> listaMedicos() {
      return ResponseEntity.ok(this.personalSaludService.listarMedico());
   }

   // Any one of the six listed create or edit authorities, or the admin role, is enough to call
   // this. The path has no leading slash and resolves to /personal-salud/getAll-personaltrue. The
   // data comes from listarMedicoTrue as IPersonalSalud.
   @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('ACTIVIDADES_ENFERMERIA_EDITAR') or hasAuthority('ACTIVIDADES_ENFERMERIA_CREAR') or hasAuthority('CURACIONES_EDITAR') or hasAuthority('CURACIONES_CREAR') or hasAuthority('INYECCIONES_EDITAR') or hasAuthority('INYECCIONES_CREAR')")
   @GetMapping({"getAll-personaltrue"})
   public ResponseEntity<List<IPersonalSalud>> listPersonal() {
      return ResponseEntity.ok(this.personalSaludService.listarMedicoTrue());
   }

}
