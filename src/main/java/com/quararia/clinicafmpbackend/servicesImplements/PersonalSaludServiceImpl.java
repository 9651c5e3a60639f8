/*
 * Handles health-staff records. Create and update keep phone and DUI from repeating across records
 * and answer 409 on a clash. Reads convert entities to DTOs. Removal saves the entity built by
 * toEntityDelete instead of deleting the row. Paged listing returns every record for a blank
 * filter and uses the flexible search otherwise.
 */
package com.quararia.clinicafmpbackend.servicesImplements;

import com.quararia.clinicafmpbackend.dtos.PersonalSaludDTO;
import com.quararia.clinicafmpbackend.entities.PersonalSalud;
import com.quararia.clinicafmpbackend.exceptions.CustomException;
import com.quararia.clinicafmpbackend.interfaces.IMedico;
import com.quararia.clinicafmpbackend.interfaces.IPersonalSalud;
import com.quararia.clinicafmpbackend.repositories.PersonalSaludRepository;
import com.quararia.clinicafmpbackend.services.PersonalSaludService;
import com.quararia.clinicafmpbackend.utils.IdGenerator;

import java.util.List;

import lombok.RequiredArgsConstructor;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class PersonalSaludServiceImpl implements PersonalSaludService {

    private final PersonalSaludRepository personalSaludRepository;

    private final IdGenerator idGenerator;

    @Override
    public PersonalSaludDTO crear(PersonalSaludDTO personalSalud) {

        // The phone is checked before the DUI, so a request repeating both gets the phone message.
        // The whole table counts here, since a new record has no id to exclude.
        if (personalSaludRepository.existsByTelefono(personalSalud.getTelefono())) {
            throw new CustomException(HttpStatus.CONFLICT, "El número de teléfono ya está registrado.");
        }

        if (personalSaludRepository.existsByDui(personalSalud.getDui())) {
            throw new CustomException(HttpStatus.CONFLICT, "El número de DUI ya ha sido registrado.");
        }

        // A new id is generated only after both uniqueness checks pass, and the entity is saved
        // with it.
        return personalSaludRepository.save(personalSalud.toEntitySave(idGenerator.generateCustomId())).toDTO();

    }

    @Override
    public PersonalSaludDTO leerPorID(String id) {
        PersonalSalud personalSalud = personalSaludRepository.findById(id).orElseThrow(() -> new CustomException(
                HttpStatus.NOT_FOUND,
                "No se encontró al personal con ese ID."
        ));
        return personalSalud.toDTO();
    }

    @Override
    public Page<PersonalSaludDTO> leer(String filtro, Pageable pageable) {
        // A null filter makes isBlank throw, so callers pass an empty string to list all records.
        if (filtro.isBlank()) {
            Page<PersonalSalud> personalSaludPage = personalSaludRepository.findAll(pageable);
            return personalSaludPage.map(PersonalSalud::toDTO);
        } else {
            Page<PersonalSalud> personalSaludPage = personalSaludRepository.buscarPersonalSaludFlexible(filtro, pageable);
            return personalSaludPage.map(PersonalSalud::toDTO);
        }
        
    }

    @Override
    public PersonalSaludDTO actualizar(String id, PersonalSaludDTO personalSalud) {
        // The read runs first, so an unknown id answers 404 before either uniqueness query runs.
        leerPorID(id);

        // The IdNot variants leave out this record's own row. Resubmitting its current phone or
        // DUI therefore passes, while taking another record's phone answers 409.
        if (personalSaludRepository.existsByTelefonoAndIdNot(personalSalud.getTelefono(), id)) {
            throw new CustomException(HttpStatus.CONFLICT, "El número de teléfono ya está registrado.");
        }

        if (personalSaludRepository.existsByDuiAndIdNot(personalSalud.getDui(), id)) {
            throw new CustomException(HttpStatus.CONFLICT, "El número de DUI ya ha sido registrado.");
        }

        // Forces the path id onto the DTO, so save overwrites the existing record.
        personalSalud.setId(id);
        return personalSaludRepository.save(personalSalud.toEntityComplete()).toDTO();
    }

    @Override
    public PersonalSaludDTO eliminar(String id) {
        PersonalSaludDTO personalSalud = leerPorID(id);
        // The result is converted from the saved entity, so the caller sees the state after
        // toEntityDelete, not the one read before.
        return personalSaludRepository.save(personalSalud.toEntityDelete()).toDTO();
    }

    @Override
    public List<IMedico> listarMedico() {
        return personalSaludRepository.listarMedico();
    }

    @Override
    public PersonalSalud findPersonaldeSaludById(String id) {
        // Returns the entity rather than a DTO and answers 404 when the id is absent.
        return personalSaludRepository.findById(id)
                .orElseThrow(() -> new CustomException(HttpStatus.NOT_FOUND, "el personal de salud no existe"));
    }

    @Override
    public List<IPersonalSalud> listarMedicoTrue() {
        // Relies on findByEstadoTrue, so only rows whose estado is true are listed.
        return personalSaludRepository.findByEstadoTrue();
    }    

    
}
