/*
 * Thin service over FacultadRepository: DTOs are turned into Facultad entities for save and
 * delete, and stored entities are mapped back through toDTO for single reads and pages. Update
 * forces the path id into the DTO, and delete reads the record first so a missing id yields
 * NOT_FOUND before the integrity error handling applies.
 */
package com.quararia.clinicafmpbackend.servicesImplements;

import com.quararia.clinicafmpbackend.dtos.FacultadDTO;
import com.quararia.clinicafmpbackend.entities.Facultad;
import com.quararia.clinicafmpbackend.exceptions.CustomException;
import com.quararia.clinicafmpbackend.interfaces.IFacultad;
import com.quararia.clinicafmpbackend.repositories.FacultadRepository;
import com.quararia.clinicafmpbackend.services.FacultadService;

import java.util.List;

import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.dao.InvalidDataAccessApiUsageException;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class FacultadServiceImpl implements FacultadService {

    private final FacultadRepository facultadRepository;

    @Override
    public FacultadDTO crear(FacultadDTO facultadDTO) {
        // save takes the result of FacultadDTO.toEntity(), and the stored result is mapped back with
        // Facultad.toDTO().
        return facultadRepository.save(facultadDTO.toEntity()).toDTO();
    }

    @Override
    public FacultadDTO leerPorID(String id) {
        // A missing id becomes NOT_FOUND; eliminar depends on this to reject unknown ids before
        // calling delete.
        Facultad facultad = facultadRepository.findById(id).orElseThrow(
                () -> new CustomException(HttpStatus.NOT_FOUND, "No se encuentra la facultad")
        );
        return facultad.toDTO();
    }

    @Override
    public Page<FacultadDTO> leer(Pageable pageable) {
        // Page.map converts the content and keeps the page number, size and total of the original
        // page.
        Page<Facultad> facultadPage = facultadRepository.findAll(pageable);
        return facultadPage.map(Facultad::toDTO);
    }

    @Override
    public FacultadDTO actualizar(String id, FacultadDTO facultadDTO) {
        // The path id overwrites any id in the body, so save targets that facultad.
        facultadDTO.setId(id);
        return facultadRepository.save(facultadDTO.toEntity()).toDTO();
    }

    @Override
    public FacultadDTO eliminar(String id) {
        FacultadDTO facultadDTO = leerPorID(id);
        // A DataIntegrityViolationException raised by delete, such as rows still referencing this
        // facultad, or the InvalidDataAccessApiUsageException Hibernate raises first for loaded
        // carreras, is turned into BAD_REQUEST.
        try {
            facultadRepository.delete(facultadDTO.toEntity());
            // The returned DTO is the one read before deletion.
            return facultadDTO;

        } catch (DataIntegrityViolationException | InvalidDataAccessApiUsageException e) {

            throw new CustomException(HttpStatus.BAD_REQUEST, "No se puede eliminar la debido a restricciones de integridad referencial.");

        }
    }

    /**
     * Returns the repository's IFacultad projections as they are, with no mapping to FacultadDTO.
     */
    @Override
    public List<IFacultad> buscarFacultad() {
        return facultadRepository.buscarFacultad();
    }

    public FacultadServiceImpl(final FacultadRepository facultadRepository) {
        this.facultadRepository = facultadRepository;
    }
}
