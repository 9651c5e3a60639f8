/*
 * Handles create, read, filtered paging, update and delete of Inyectable records through
 * InyectableRepository, mapping every result back to InyectableDTO with toDTO. Writes build the
 * entity through the DTO's toEntity, which receives the patient and health-staff repositories.
 * Update writes the path id into the DTO before saving, and delete first reads the record so an
 * unknown id ends with NOT_FOUND before delete is called.
 */
package com.quararia.clinicafmpbackend.servicesImplements;

import com.quararia.clinicafmpbackend.dtos.InyectableDTO;
import com.quararia.clinicafmpbackend.entities.Inyectable;
import com.quararia.clinicafmpbackend.exceptions.CustomException;
import com.quararia.clinicafmpbackend.repositories.InyectableRepository;
import com.quararia.clinicafmpbackend.repositories.PacienteRepository;
import com.quararia.clinicafmpbackend.repositories.PersonalSaludRepository;
import com.quararia.clinicafmpbackend.services.InyectableService;

import java.time.LocalDate;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class InyectableServiceImpl implements InyectableService {

    private final InyectableRepository inyectableRepository;
    private final PacienteRepository pacienteRepository;
    private final PersonalSaludRepository personalSaludRepository;

    @Override
    public InyectableDTO crear(InyectableDTO inyectableDTO) {
        return inyectableRepository.save(inyectableDTO.toEntity(pacienteRepository, personalSaludRepository)).toDTO();
    }

    @Override
    public InyectableDTO leerPorID(String id) {
        // A missing id gives a CustomException with NOT_FOUND, which stops eliminar before any
        // delete.
        Inyectable inyectable = inyectableRepository.findById(id).orElseThrow(
                () -> new CustomException(HttpStatus.NOT_FOUND, "No se encuentra la inyección Solicitada")
        );

        return inyectable.toDTO();
    }

    @Override
    public Page<InyectableDTO> leer(LocalDate fechaDesde, LocalDate fechaHasta, String filtro, Pageable pageable) {
        // filtro must be non-null; blank text such as "" or "  " uses the date-only query,
        // anything else the flexible query that also receives filtro.
        if(filtro.isBlank()) {
            Page<Inyectable> inuyectablePage = inyectableRepository.buscarInyeccionesFecha(fechaDesde,fechaHasta, pageable);
            return inuyectablePage.map(Inyectable::toDTO);
        }
        Page<Inyectable> inyectablesPage = inyectableRepository.buscarInyeccionesFlexible(fechaDesde,fechaHasta,filtro,pageable);
        return inyectablesPage.map(Inyectable::toDTO);
    }

    @Override
    public InyectableDTO actualizar(String id, InyectableDTO inyectableDTO) {
        // The path id replaces any id sent in the body, so the save is aimed at that record.
        inyectableDTO.setId(id);
        return  inyectableRepository.save(inyectableDTO.toEntity(pacienteRepository, personalSaludRepository)).toDTO();
    }

    @Override
    public InyectableDTO eliminar(String id) {
        InyectableDTO inyectableDTO = leerPorID(id);
        // The entity to delete is rebuilt from the DTO just read, and that DTO is returned.
        inyectableRepository.delete(inyectableDTO.toEntity(pacienteRepository, personalSaludRepository));
        return inyectableDTO;
    }

    public InyectableServiceImpl(final InyectableRepository inyectableRepository,
                                 final PacienteRepository pacienteRepository,
                                 final PersonalSaludRepository personalSaludRepository) {
        this.inyectableRepository = inyectableRepository;
        this.pacienteRepository = pacienteRepository;
        this.personalSaludRepository = personalSaludRepository;
    }
}
