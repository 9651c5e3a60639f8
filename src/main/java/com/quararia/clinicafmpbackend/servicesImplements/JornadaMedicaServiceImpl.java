/*
 * Manages medical-day records (JornadaMedica). It resolves the faculty a request points to, saves
 * entities through the repository and returns DTOs. Create and update both require the faculty to
 * exist and stop with 404 before anything is saved. Update, delete and the by-id reads start from
 * a lookup by id, so an unknown id also answers 404. Paged listing runs the full query when the
 * filter is blank and the search query otherwise.
 */
package com.quararia.clinicafmpbackend.servicesImplements;

import com.quararia.clinicafmpbackend.dtos.JornadaMedicaDTO;
import com.quararia.clinicafmpbackend.dtos.PacienteJornadaPeticionDTO;
import com.quararia.clinicafmpbackend.entities.Facultad;
import com.quararia.clinicafmpbackend.entities.JornadaMedica;
import com.quararia.clinicafmpbackend.exceptions.CustomException;
import com.quararia.clinicafmpbackend.interfaces.IPacienteJornada;
import com.quararia.clinicafmpbackend.repositories.FacultadRepository;
import com.quararia.clinicafmpbackend.repositories.JornadaMedicaRepository;
import com.quararia.clinicafmpbackend.services.JornadaMedicaService;
import com.quararia.clinicafmpbackend.utils.IdGenerator;

import java.util.List;

import lombok.RequiredArgsConstructor;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class JornadaMedicaServiceImpl implements JornadaMedicaService {

    private final JornadaMedicaRepository jornadaMedicaRepository;

    private final FacultadRepository facultadRepository;

    private final IdGenerator idGenerator;

    @Override
    public JornadaMedicaDTO crear(PacienteJornadaPeticionDTO jornada) {
        // The faculty lookup comes first, so no id is generated and nothing is written when the
        // faculty id is unknown.
        Facultad buscarFacultad = facultadRepository.findById(jornada.getIdFacutad()).orElseThrow(() -> new CustomException(
                HttpStatus.NOT_FOUND,
                "No se encontró la facultad con ese ID."
        ));
        // Each create asks the generator for a new id and passes it, with the loaded faculty, into
        // toEntitySave. The DTO returned is built from what save returned.
        return jornadaMedicaRepository.save(jornada.toEntitySave(idGenerator.generateCustomId(), buscarFacultad)).toDTO();
    }

    @Override
    public JornadaMedicaDTO leerPorID(String id) {
        JornadaMedica jornada = jornadaMedicaRepository.findById(id).orElseThrow(() -> new CustomException(
                HttpStatus.NOT_FOUND, "No se encuentra"
        ));
        return jornada.toDTO();
    }

    @Override
    public Page<JornadaMedicaDTO> leer(String filtro, Pageable pageable) {
        // isBlank throws on a null filter, so callers must pass at least an empty string.
        // Whitespace-only text such as "  " counts as blank and lists everything.
        if (filtro.isBlank()) {
            Page<JornadaMedica> jornadaMedicaPage = jornadaMedicaRepository.listarJornadaMedica(pageable);
            return jornadaMedicaPage.map(JornadaMedica::toDTO);
        } else {
            Page<JornadaMedica> jornadaMedicaPage = jornadaMedicaRepository.bucarPacienteJornada(filtro, pageable);
            return jornadaMedicaPage.map(JornadaMedica::toDTO);
        }
        
    }

    @Override
    public JornadaMedicaDTO actualizar(String id, PacienteJornadaPeticionDTO jornada) {
        // Called only for its 404 check; the DTO it loads is discarded.
        leerPorID(id);
        Facultad buscarFacultad = facultadRepository.findById(jornada.getIdFacutad()).orElseThrow(() -> new CustomException(
                HttpStatus.NOT_FOUND,
                "No se encontró la facultad con ese ID."
        ));
        // The path id overrides any id in the body, so save writes over the existing record
        // instead of adding one.
        jornada.setId(id);
        return jornadaMedicaRepository.save(jornada.toEntityComplete(buscarFacultad)).toDTO();
    }

    @Override
    public JornadaMedicaDTO eliminar(String id) {
        JornadaMedicaDTO jornada = leerPorID(id);
        // Deletes an entity rebuilt from the DTO rather than the loaded entity. The caller gets
        // back the DTO read before the delete.
        jornadaMedicaRepository.delete(jornada.toEntity());
        return jornada;
    }

    @Override
    public List<IPacienteJornada> listarPacientesJornada() {
        return jornadaMedicaRepository.listaPacientesJornada();
    }

    @Override
    public JornadaMedica findJornadaMedicaById(String id) {
        // Returns the entity itself instead of a DTO, for callers that need the JornadaMedica
        // object. A missing id still answers 404.
        return jornadaMedicaRepository.findById(id)
                .orElseThrow(() -> new CustomException(HttpStatus.NOT_FOUND, "ese paciente jornada medica no existe"));
    }    

    
}
