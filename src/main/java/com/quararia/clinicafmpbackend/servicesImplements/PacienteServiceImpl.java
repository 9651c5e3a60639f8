package com.quararia.clinicafmpbackend.servicesImplements;

import com.quararia.clinicafmpbackend.dtos.PacienteDTO;
import com.quararia.clinicafmpbackend.dtos.PacienteMostrarDTO;
import com.quararia.clinicafmpbackend.dtos.PacienteOtroDTO;
import com.quararia.clinicafmpbackend.entities.Paciente;
import com.quararia.clinicafmpbackend.exceptions.CustomException;
import com.quararia.clinicafmpbackend.interfaces.IPaciente;
import com.quararia.clinicafmpbackend.interfaces.IPacienteTipo;
import com.quararia.clinicafmpbackend.repositories.CarreraRepository;
import com.quararia.clinicafmpbackend.repositories.PacienteRepository;
import com.quararia.clinicafmpbackend.services.PacienteService;

import java.util.List;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class PacienteServiceImpl implements PacienteService{

    private final PacienteRepository pacienteRepository;

    private final CarreraRepository carreraRepository;

    /**
     * Duplicate DUE and DUI checks run before the age rule, so a duplicate is reported even for an
     * underage person. A null or empty value skips its check.
     */
    @Override
    public PacienteDTO crear(PacienteDTO paciente) {
        // Verificar si el DUE ya existe solo si se proporcionó
        if (paciente.getDUE() != null && !paciente.getDUE().isEmpty()) {
            if (pacienteRepository.existsByDUE(paciente.getDUE())) {
                throw new CustomException(HttpStatus.BAD_REQUEST, "El número de DUE ya está registrado");
            }
        }

        // Verificar si el DUI ya existe solo si se proporcionó
        if (paciente.getDUI() != null && !paciente.getDUI().isEmpty()) {
            if (pacienteRepository.existsByDUI(paciente.getDUI())) {
                throw new CustomException(HttpStatus.BAD_REQUEST, "El número de DUI ya está registrado");
            }
        }

        // Tipo 2 requires esMayorDeEdad and tipo 1 requires esMayor, whose failure message says
        // over 15 years. Both save through toEntity2 with the carrera repository.
        if (paciente.getTipo() == 2) {
            if (!paciente.esMayorDeEdad(paciente.getFNacimiento())) {

                throw new CustomException(HttpStatus.BAD_REQUEST, "La persona debe ser mayor de edad");
                
            } else {

                return pacienteRepository.save(paciente.toEntity2(carreraRepository)).toDTO();
                
            }
        } else if(paciente.getTipo() == 1){
            if (!paciente.esMayor(paciente.getFNacimiento())) {

                throw new CustomException(HttpStatus.BAD_REQUEST, "La persona debe ser mayor a 15 años");
                
            } else {

                return pacienteRepository.save(paciente.toEntity2(carreraRepository)).toDTO();
 
            }
        } else {

            throw new CustomException(HttpStatus.BAD_REQUEST, "El tipo de paciente debe ser 1 o 2");
        }
        
        
    }

    /**
     * Only a null DUI counts as absent here. An empty string is still looked up for duplicates and
     * goes through the age check.
     */
    @Override
    public PacienteOtroDTO crear2(PacienteOtroDTO paciente) {
        // Verificar si el DUI ya existe solo si se proporcionó
        if (paciente.getDUI() != null) {
            if (pacienteRepository.existsByDUI(paciente.getDUI())) {
                throw new CustomException(HttpStatus.BAD_REQUEST, "El número de DUI ya está registrado");
            }
        }

        // Without a DUI the record is saved with no age rule. With one, the person must pass
        // esMayorDeEdad.
        if (paciente.getDUI() == null) {
            return pacienteRepository.save(paciente.toEntity()).toOtroDTO();
        } else {
            if (!paciente.esMayorDeEdad(paciente.getFNacimiento())) {

                throw new CustomException(HttpStatus.BAD_REQUEST, "La persona debe ser mayor de edad");
                
            } else {

                return pacienteRepository.save(paciente.toEntity()).toOtroDTO();
                
            }
        }
       
        
    }

    @Override
    public PacienteDTO leerPorID(String id) {
        Paciente paciente = pacienteRepository.findById(id).orElseThrow(() -> new CustomException(
                HttpStatus.NOT_FOUND, "No se encuentra paciente"
        ));
        return paciente.toDTO();

    }

    @Override
    public PacienteOtroDTO leerPorID2(String id) {
        Paciente paciente = pacienteRepository.findById(id).orElseThrow(() -> new CustomException(
                HttpStatus.NOT_FOUND, "No se encuentra paciente"
        ));
        return paciente.toOtroDTO();
    }

    /**
     * Returns entities rather than DTOs, and includes records whose estado is false.
     */
    @Override
    public Page<Paciente> leer(Pageable pageable) {
        return pacienteRepository.findAll(pageable);  // Devuelve la página tal como está
    }


    @Override
    public Page<Paciente> ListarPacienteTrue(Pageable pageable) {
        return pacienteRepository.findByEstadoTrue(pageable);
    }

    

    /**
     * The IdNot lookups ignore this patient's own row, so keeping the same DUE or DUI does not
     * count as a duplicate. A null or empty value skips its check. An unknown id answers 404.
     */
    @Override
    public PacienteDTO actualizar(String id, PacienteDTO paciente) {
        leerPorID(id);
           // Verificar si el DUE ya existe y pertenece a otro paciente
        if (paciente.getDUE() != null && !paciente.getDUE().isEmpty()) {
            if (pacienteRepository.existsByDUEAndIdNot(paciente.getDUE(), id)) {
                throw new CustomException(HttpStatus.BAD_REQUEST, "El número de DUE ya está registrado");
            }
        }

        // Verificar si el DUI ya existe y pertenece a otro paciente
        if (paciente.getDUI() != null && !paciente.getDUI().isEmpty()) {
            if (pacienteRepository.existsByDUIAndIdNot(paciente.getDUI(), id)) {
                throw new CustomException(HttpStatus.BAD_REQUEST, "El número de DUI ya está registrado");
            }
        }

        // Any tipo other than 1 or 2 skips the age rule but is still saved.
        if (paciente.getTipo() == 2) {
            if (!paciente.esMayorDeEdad(paciente.getFNacimiento())) {
                throw new CustomException(HttpStatus.BAD_REQUEST, "La persona debe ser mayor de edad");
            }
        } else if (paciente.getTipo() == 1) {
            if (!paciente.esMayor(paciente.getFNacimiento())) {
                throw new CustomException(HttpStatus.BAD_REQUEST, "La persona debe ser mayor a 15 años");
            }
        }

        paciente.setId(id);
        return pacienteRepository.save(paciente.toEntityActualizar(carreraRepository)).toDTO();
        
    }

    /**
     * The age rule applies only when a DUI is present, matching crear2. An unknown id answers 404.
     */
    @Override
    public PacienteOtroDTO actualizar2(String id, PacienteOtroDTO paciente) {
        leerPorID2(id);
          // Verificar si el DUI ya existe y pertenece a otro paciente
        if (paciente.getDUI() != null) {
            if (pacienteRepository.existsByDUIAndIdNot(paciente.getDUI(), id)) {
                throw new CustomException(HttpStatus.BAD_REQUEST, "El número de DUI ya está registrado");
            }
        }

        if (paciente.getDUI() != null) { // Si se proporciona un DUI, verificar edad
            if (!paciente.esMayorDeEdad(paciente.getFNacimiento())) {
                throw new CustomException(HttpStatus.BAD_REQUEST, "La persona debe ser mayor de edad");
            }
        }
        
        paciente.setId(id);
        return pacienteRepository.save(paciente.toEntityActualizar()).toOtroDTO();
        
    }

    /**
     * The returned DTO is the state read before the record was marked as eliminated.
     */
    @Override
    public PacienteDTO eliminar(String id) {
        PacienteDTO paciente = leerPorID(id);
        pacienteRepository.save(paciente.toEntityEliminar(carreraRepository)); // Marcar como eliminado
        return paciente;

    }

    @Override
    public PacienteOtroDTO eliminar2(String id) {
        PacienteOtroDTO paciente = leerPorID2(id);
        pacienteRepository.save(paciente.toEntityEliminar()); // Marcar como eliminado
        return paciente;
    }

    /**
     * List queries below return repository projections or simple DTOs, with no estado filtering
     * done in this class.
     */
    @Override
    public List<IPaciente> listapacientesTipo(int tipo) {
        return pacienteRepository.pacientetipo(tipo);
    }
    
    @Override
    public Page<IPacienteTipo> listapacientes(Pageable pageable, Integer tipo, String filtro){
        return pacienteRepository.pacientes(pageable, tipo, filtro);
    }

    @Override
    public List<PacienteMostrarDTO> listarSinCertificdo() {
        return pacienteRepository.findPacientesSinCertificacion()
        .stream()  // Convertimos la lista a un Stream
        .map(Paciente::toDTOSimple)  // Convertimos cada Paciente a PacienteMostrarDTO
        .collect(Collectors.toList());  // Recolectamos el resultado en una lista
    }

    @Override
    public List<PacienteMostrarDTO> listarSinCertificacionANDId(String id) {
        return pacienteRepository.findPacientesSinCertificacionANDId(id)
        .stream()  // Convertimos la lista a un Stream
        .map(Paciente::toDTOSimple)  // Convertimos cada Paciente a PacienteMostrarDTO
        .collect(Collectors.toList());  // Recolectamos el resultado en una lista
    }

    @Override
    public List<PacienteMostrarDTO> listarSinExpediente() {
        return pacienteRepository.findPacientesSinExpediente()
                                 .stream()  // Convertir la lista a un Stream
                                 .map(Paciente::toDTOSimple)  // Convertir cada Paciente a PacienteMostrarDTO
                                 .collect(Collectors.toList());  // Recolectar el resultado en una lista
    }

    @Override
    public List<PacienteMostrarDTO> listarSinExpedienteANDId(String id) {
        return pacienteRepository.findPacientesSinExpedienteANDId(id)
                                 .stream()  // Convertir la lista a un Stream
                                 .map(Paciente::toDTOSimple)  // Convertir cada Paciente a PacienteMostrarDTO
                                 .collect(Collectors.toList());  // Recolectar el resultado en una lista
    }

}
