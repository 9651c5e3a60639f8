/*
 * Manages expedientes together with their family contacts, plus expediente number generation and a
 * purge by filter. Creation and update each run in one transaction: validate the expediente
 * number, load the Paciente, save the Expediente, then save one Familia and one ExpedienteFamilia
 * link per requested family member, refusing a non-blank phone already present on a link. Update
 * replaces all links and Familia rows of the expediente instead of merging them. Ids for new rows
 * come from IdGenerator, while reads and pages map entities to ExpedienteDTO through toDTO.
 */
package com.quararia.clinicafmpbackend.servicesImplements;

import com.quararia.clinicafmpbackend.dtos.ExpedienteDTO;
import com.quararia.clinicafmpbackend.dtos.ExpedienteFamiliaDTO;
import com.quararia.clinicafmpbackend.dtos.ExpedienteFamiliaPeticionDTO;
import com.quararia.clinicafmpbackend.dtos.FamiliaPeticionDTO;
import com.quararia.clinicafmpbackend.dtos.NumeroExpedienteDTO;
import com.quararia.clinicafmpbackend.entities.Expediente;
import com.quararia.clinicafmpbackend.entities.ExpedienteFamilia;
import com.quararia.clinicafmpbackend.entities.Familia;
import com.quararia.clinicafmpbackend.entities.Paciente;
import com.quararia.clinicafmpbackend.exceptions.CustomException;
import com.quararia.clinicafmpbackend.repositories.ExpedienteFamiliaRepository;
import com.quararia.clinicafmpbackend.repositories.ExpedienteRepository;
import com.quararia.clinicafmpbackend.repositories.FamiliaRepository;
import com.quararia.clinicafmpbackend.repositories.PacienteRepository;
import com.quararia.clinicafmpbackend.services.ExpedienteService;
import com.quararia.clinicafmpbackend.utils.IdGenerator;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ExpedienteServiceImpl implements ExpedienteService {

    private final ExpedienteRepository expedienteRepository;
    private final PacienteRepository pacienteRepository;
    private final FamiliaRepository familiaRepository;
    private final ExpedienteFamiliaRepository expedienteFamiliaRepository;
    private final IdGenerator idGenerator;

    @Override
    @Transactional
    public ExpedienteDTO crear(ExpedienteFamiliaPeticionDTO expediente) {

        // Validando si el Número de Expediente ya ha sido usado
        if (expedienteRepository.existsByNumeroExpediente(expediente.getExpediente().getNumeroExpediente()))
            throw new CustomException(HttpStatus.CONFLICT, "El número de expediente ya está registrado.");

        Paciente buscarPaciente = pacienteRepository.findById(expediente.getExpediente().getIdPaciente()).orElseThrow(
                () -> new CustomException(HttpStatus.NOT_FOUND, "No se encontró al paciente con ese ID.")
        );

        // The number check and patient lookup come first so nothing is written when either fails;
        // the new expediente gets a fresh generated id.
        Expediente crearExpediente = expedienteRepository.save(expediente.getExpediente().toEntitySave(idGenerator.generateCustomId(), buscarPaciente));

        List<ExpedienteFamilia> expedientesFamilia = new ArrayList<>();

        // A null family list is allowed and gives an expediente with no links, the same as an
        // empty list.
        if (expediente.getFamilia() != null) {
            // Each family entry needs a non-null phone, since isBlank is called on it; blank
            // phones skip the duplicate check, so several contacts may have an empty phone.
            for (FamiliaPeticionDTO familia : expediente.getFamilia()) {

                //  Validación: Evitar duplicados en ExpedienteFamilia
                if (!familia.getTelfono().isBlank() && expedienteFamiliaRepository.existsByTelefono(familia.getTelfono()))
                    throw new CustomException(HttpStatus.CONFLICT, "El número de teléfono " + familia.getTelfono() + " ya está registrado.");


                Familia crearfamilia = familiaRepository.save(familia.toEntitySave(idGenerator.generateCustomId()));

                // The link stores the phone itself, which is the value existsByTelefono checks on
                // later requests.
                ExpedienteFamilia expedienteFamilia = ExpedienteFamilia.builder()
                        .id(idGenerator.generateCustomId())
                        .expediente(crearExpediente)
                        .familia(crearfamilia)
                        .telefono(familia.getTelfono())
                        .build();

                expedienteFamiliaRepository.save(expedienteFamilia);

                expedientesFamilia.add(expedienteFamilia);

            }
        }

        // The saved links are attached in memory so toDTO includes them without reading the
        // expediente again.
        crearExpediente.setExpedienteFamilias(expedientesFamilia);

        return crearExpediente.toDTO();
    }

    @Override
    public ExpedienteDTO leerPorID(String id) {
        // A missing id gives NOT_FOUND; actualizar and eliminar call this first, so they fail the
        // same way.
        Expediente expediente =  expedienteRepository.findById(id).orElseThrow(
                () -> new CustomException(HttpStatus.NOT_FOUND, "No se encontró el expediente con ese ID.")
        );
        return expediente.toDTO();
    }

    @Override
    public Page<ExpedienteDTO> leer(String filtro, Pageable pageable) {

        // filtro must be non-null; blank text means an unfiltered page of all expedientes through
        // findAll.
        if (filtro.isBlank()) {
            Page<Expediente> expedientePage = expedienteRepository.findAll(pageable);
            return expedientePage.map(Expediente::toDTO);
        }

        Page<Expediente> expedientePage = expedienteRepository.buscarExpedienteFlexible(filtro, pageable);
        return expedientePage.map(Expediente::toDTO);
    }

    /**
     * Checks existence, then overwrites the expediente and replaces its whole family list: old
     * links and their Familia rows are deleted and the request's entries are created anew with new
     * ids, so family row ids change on every update.
     */
    @Override
    @Transactional
    public ExpedienteDTO actualizar(String id, ExpedienteFamiliaPeticionDTO expediente) {

        // The existing record is read before saving so its old link and family ids are still known
        // for the deletions below.
        ExpedienteDTO expedienteExistente = leerPorID(id);

        expediente.getExpediente().setId(id);

        // Excluding this id lets the expediente keep its own number while still refusing a number
        // used by another expediente.
        if (expedienteRepository.existsByNumeroExpedienteAndIdNot(expediente.getExpediente().getNumeroExpediente(), id))
            throw new CustomException(HttpStatus.CONFLICT, "El número de expediente ya está registrado.");

        Paciente buscarPaciente = pacienteRepository.findById(expediente.getExpediente().getIdPaciente()).orElseThrow(
                () -> new CustomException(HttpStatus.NOT_FOUND, "No se encontró al paciente con ese ID.")
        );

        // The DTO carries the path id set above when toEntityComplete builds the entity that is
        // saved.
        Expediente crearExpediente = expedienteRepository.save(expediente.getExpediente().toEntityComplete(buscarPaciente));

        // Recolectamos todos los IDs asociados antes de eliminar
        List<String> expedienteFamiliaIds = expedienteExistente.getExpedienteFamilias()
                .stream()
                .map(ExpedienteFamiliaDTO::getId)
                .collect(Collectors.toList());

        List<String> familiaIds = expedienteExistente.getExpedienteFamilias()
                .stream()
                .map(familia -> familia.getFamilia().getId())
                .collect(Collectors.toList());

        // Eliminamos en una sola operación
        expedienteFamiliaRepository.deleteAllById(expedienteFamiliaIds);
        // Familia rows are removed after the links that point to them.
        familiaRepository.deleteAllById(familiaIds);

        List<ExpedienteFamilia> expedientesFamilia = new ArrayList<>();

        // Same creation loop as in crear; a phone conflict here also rolls back the deletions and
        // the saved expediente.
        if (expediente.getFamilia() != null) {

            for (FamiliaPeticionDTO familia : expediente.getFamilia()) {

                // Validación: Evitar duplicados en ExpedienteFamilia
                if (!familia.getTelfono().isBlank() && expedienteFamiliaRepository.existsByTelefono(familia.getTelfono()))
                    throw new CustomException(HttpStatus.CONFLICT, "El número de teléfono " + familia.getTelfono() + " ya está registrado.");
                

                Familia crearfamilia = familiaRepository.save(familia.toEntitySave(idGenerator.generateCustomId()));

                ExpedienteFamilia expedienteFamilia = ExpedienteFamilia.builder()
                        .id(idGenerator.generateCustomId())
                        .expediente(crearExpediente)
                        .familia(crearfamilia)
                        .telefono(familia.getTelfono())
                        .build();

                expedienteFamiliaRepository.save(expedienteFamilia);

                expedientesFamilia.add(expedienteFamilia);
            }
        }

        crearExpediente.setExpedienteFamilias(expedientesFamilia);

        return crearExpediente.toDTO();
    }

    @Override
    public ExpedienteDTO eliminar(String id) {
        // Instead of calling delete, the record is saved again as built by toEntityDelete, so the
        // row stays in the table.
        ExpedienteDTO buscarExpediente = leerPorID(id);
        return expedienteRepository.save(buscarExpediente.toEntityDelete()).toDTO();
    }

    @Override
    public NumeroExpedienteDTO generarNumeroExpediente(String fecha) {
        // Consulta para obtener el correlativo más alto del día
        String numerosExpediente = expedienteRepository.findNumerosExpedienteByPatron(fecha + "%");

        // The repository is given fecha with a trailing %; when nothing matches, the first number
        // is fecha followed by 001.
        if (numerosExpediente == null) {
            // Si no hay expedientes de ese día, iniciar en 001
            return new NumeroExpedienteDTO(fecha + "001");
        }

        // Extraer el número correlativo del último expediente registrado
        int ultimoCorrelativo = Integer.parseInt(numerosExpediente.substring(fecha.length()));
        // The stored number must be fecha followed by digits only, or parseInt throws
        // NumberFormatException. For fecha "ABC" and a stored "ABC007", the suffix "007" parses to
        // 7 and the result is "ABC008"; after "ABC999" comes "ABC1000", because %03d sets only a
        // minimum width.
        int siguienteCorrelativo = ultimoCorrelativo + 1;

        // Formatear el nuevo número de expediente con 3 dígitos
        return new NumeroExpedienteDTO(fecha + String.format("%03d", siguienteCorrelativo));
    }

    /**
     * Returns the entity itself, not a DTO, and a missing id throws a plain RuntimeException
     * rather than the NOT_FOUND CustomException used by leerPorID.
     */
    @Override
    public Expediente findExpedienteById(String id) {
        return expedienteRepository
                .findById(id)
                .orElseThrow(() -> new RuntimeException("No se encontro el expediente"));
    }

    @Override
    public Page<ExpedienteDTO> buscarExpedientePorAnio(String year, String filtro, Pageable pageable) {
        Page<Expediente> expedientePage =  expedienteRepository.buscarExpedientePorAnio(year, filtro, pageable);
        return expedientePage.map(Expediente::toDTO);
    }

    @Override
    public List<ExpedienteDTO> purgarExpedientePorAnio(String filtro) {
        // Every expediente the repository returns for filtro gets estado set to false and all are
        // saved in one saveAll; an empty result saves nothing and returns an empty list.
        List<Expediente> expedienteBuscar=  expedienteRepository.purgarExpedientePorAnio(filtro);

        List<Expediente> expedientePurgado = expedienteBuscar.stream()
                .peek(expediente -> expediente.setEstado(false))
                .collect(Collectors.toList());

        return expedienteRepository.saveAll(expedientePurgado).stream()
                .map(Expediente::toDTO)
                .collect(Collectors.toList());
    }

    public ExpedienteServiceImpl(final ExpedienteRepository expedienteRepository,
                                 final PacienteRepository pacienteRepository,
                                 final FamiliaRepository familiaRepository,
                                 final ExpedienteFamiliaRepository expedienteFamiliaRepository,
                                 final IdGenerator idGenerator) {
        this.expedienteRepository = expedienteRepository;
        this.pacienteRepository = pacienteRepository;
        this.familiaRepository = familiaRepository;
        this.expedienteFamiliaRepository = expedienteFamiliaRepository;
        this.idGenerator = idGenerator;
    }
}
