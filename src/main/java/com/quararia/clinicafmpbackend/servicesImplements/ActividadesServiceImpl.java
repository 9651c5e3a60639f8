/*
 * Manages activity records stored through ActividadesRepository and converts between
 * ActividadesDTO and the Actividades entity on each call. Create and update first reject a date
 * already used by another record, so these checks allow only one activity per date. Conversion to
 * the entity receives PersonalSaludRepository so the DTO can resolve its health-staff link. Reads
 * return DTOs, either one by id (404 when absent) or a page limited to a date range. Deletion
 * loads the record first, so an unknown id gives a 404 before any delete is tried.
 */
package com.quararia.clinicafmpbackend.servicesImplements;

import com.quararia.clinicafmpbackend.dtos.ActividadesDTO;
import com.quararia.clinicafmpbackend.entities.Actividades;
import com.quararia.clinicafmpbackend.exceptions.CustomException;
import com.quararia.clinicafmpbackend.repositories.ActividadesRepository;
import com.quararia.clinicafmpbackend.repositories.PersonalSaludRepository;
import com.quararia.clinicafmpbackend.services.ActividadService;

import java.time.LocalDate;

import lombok.AllArgsConstructor;

import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class ActividadesServiceImpl implements ActividadService {
  private final ActividadesRepository actividadesRepository;
  private final PersonalSaludRepository personalSaludRepository;

  @Override
  public ActividadesDTO crear(ActividadesDTO actividades) {
    // Any stored row with the same date blocks creation with a 400, whatever its other fields.
    if (actividadesRepository.existsByFecha(actividades.getFecha())) {
      throw new CustomException(
          HttpStatus.BAD_REQUEST,
          "Existe un registro con esta fecha");
    }

    Actividades parcial = actividadesRepository.save(actividades.toEntity(personalSaludRepository));
    return parcial.toDTO();

  }

  @Override
  public ActividadesDTO leerPorID(String id) {
    Actividades actividades = actividadesRepository.findById(id)
        .orElseThrow(() -> new CustomException(
            HttpStatus.NOT_FOUND,
            "No se encuentra la actividad"));

    return actividades.toDTO();
  }

  @Override
  public Page<ActividadesDTO> leer(LocalDate fechaDesde, LocalDate fechaHasta, Pageable pageable) {
    Page<Actividades> actividadesPage = actividadesRepository.buscarActividadesFecha(fechaDesde, fechaHasta, pageable);
    return actividadesPage.map(Actividades::toDTO);
  }

  @Override
  public ActividadesDTO actualizar(String id, ActividadesDTO actividades) {
    // The record's own id is excluded, so saving an activity with its unchanged date passes; only
    // a different record on that date triggers the 400.
    if (actividadesRepository.existsByFechaAndIdNot(actividades.getFecha(), id)) {
      throw new CustomException(
          HttpStatus.BAD_REQUEST,
          "Existe un registro con esta fecha");
    }
    // The path id overrides any id sent in the body, so the save below updates that row instead of
    // inserting a new one.
    actividades.setId(id);

    return actividadesRepository.save(actividades.toEntity(personalSaludRepository)).toDTO();
  }

  @Override
  public ActividadesDTO eliminar(String id) {
    ActividadesDTO actividades = leerPorID(id);

    try {
      // The entity is rebuilt from the DTO read just above. A referential-integrity violation from
      // the database becomes a 400 rather than a server error.
      actividadesRepository.delete(actividades.toEntity(personalSaludRepository));
      return actividades;
    } catch (DataIntegrityViolationException e) {
      throw new CustomException(
          HttpStatus.BAD_REQUEST,
          "No se puede eliminar la debido a restricciones de integridad referencial.");
    }

  }

}
