/*
 * Provides create, read, filtered paging, update and delete for Curaciones records on top of
 * CuracionesRepository, converting between CuracionesDTO and the entity at each boundary. Writes
 * build the entity through the DTO's toEntity, which is handed the patient and health-staff
 * repositories, and every stored or found entity is returned as a DTO through toDTO. Update and
 * delete work by id: update forces the path id into the DTO before saving, and delete first reads
 * the record so a missing id fails before anything is removed.
 */
package com.quararia.clinicafmpbackend.servicesImplements;

import com.quararia.clinicafmpbackend.dtos.CuracionesDTO;
import com.quararia.clinicafmpbackend.entities.Curaciones;
import com.quararia.clinicafmpbackend.exceptions.CustomException;
import com.quararia.clinicafmpbackend.repositories.CuracionesRepository;
import com.quararia.clinicafmpbackend.repositories.PacienteRepository;
import com.quararia.clinicafmpbackend.repositories.PersonalSaludRepository;
import com.quararia.clinicafmpbackend.services.CuracionesService;

import java.time.LocalDate;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class CuracionesServiceImpl implements CuracionesService {

    private final CuracionesRepository curacionesRepository;
    private final PacienteRepository pacienteRepository;
    private final PersonalSaludRepository personalSaludRepository;

    @Override
    public CuracionesDTO crear(CuracionesDTO curacionesDTO) {
        return curacionesRepository.save(curacionesDTO.toEntity(pacienteRepository, personalSaludRepository)).toDTO();
    }

    @Override
    public CuracionesDTO leerPorID(String id) {
        // A missing id becomes a CustomException with NOT_FOUND; eliminar relies on this to stop
        // before deleting.
        Curaciones curaciones = curacionesRepository.findById(id).orElseThrow(
                () -> new CustomException(HttpStatus.NOT_FOUND, "No se encuentra la Curaciones Solicitada")
        );
        return curaciones.toDTO();
    }

    @Override
    public Page<CuracionesDTO> leer(LocalDate fechaDesde, LocalDate fechaHasta, String filtro, Pageable pageable) {
        // filtro must not be null; an empty or whitespace-only value such as "  " selects the
        // date-only query, any other text the flexible query that also receives filtro.
        if(filtro.isBlank()) {
            Page<Curaciones> curacionesPage = curacionesRepository.buscarCuracionesFechas(fechaDesde,fechaHasta,pageable);
            return curacionesPage.map(Curaciones::toDTO);
        }
        Page<Curaciones> curacionesPage = curacionesRepository.buscarCuracionesFlexible(fechaDesde,fechaHasta,filtro,pageable);
        return curacionesPage.map(Curaciones::toDTO);
    }

    @Override
    public CuracionesDTO actualizar(String id, CuracionesDTO curaciones) {
        // The id from the argument overwrites any id in the body, so the save targets that record.
        curaciones.setId(id);
        return curacionesRepository.save(curaciones.toEntity(pacienteRepository, personalSaludRepository)).toDTO();
    }

    @Override
    public CuracionesDTO eliminar(String id) {
        CuracionesDTO curaciones = leerPorID(id);
        // The entity to delete is rebuilt from the DTO just read, and that same DTO is what the
        // caller gets back.
        curacionesRepository.delete(curaciones.toEntity(pacienteRepository, personalSaludRepository));
        return curaciones;
    }

    public CuracionesServiceImpl(final CuracionesRepository curacionesRepository,
                                 final PacienteRepository pacienteRepository,
                                 final PersonalSaludRepository personalSaludRepository) {
        this.curacionesRepository = curacionesRepository;
        this.pacienteRepository = pacienteRepository;
        this.personalSaludRepository = personalSaludRepository;
    }
}
