/*
 * Manages certificates (certificacion) tied to a patient, keeping numeroExpediente unique among
 * them through checks on create and update. A new certificate gets its id from IdGenerator rather
 * than from the request, while an update reuses the path id. Deletion and the yearly purge keep
 * the rows and save them back; the purge sets estado to false on every match. The service also
 * proposes the next "Nuevo"-prefixed case number for a given fecha by incrementing the suffix of
 * the value the repository returns.
 */
package com.quararia.clinicafmpbackend.servicesImplements;

import com.quararia.clinicafmpbackend.dtos.CertificacionDTO;
import com.quararia.clinicafmpbackend.dtos.CertificacionPeticionDTO;
import com.quararia.clinicafmpbackend.dtos.NumeroExpedienteDTO;
import com.quararia.clinicafmpbackend.entities.Certificacion;
import com.quararia.clinicafmpbackend.entities.Paciente;
import com.quararia.clinicafmpbackend.exceptions.CustomException;
import com.quararia.clinicafmpbackend.interfaces.INuevoIngresoCombo;
import com.quararia.clinicafmpbackend.repositories.CertificacionRepository;
import com.quararia.clinicafmpbackend.repositories.PacienteRepository;
import com.quararia.clinicafmpbackend.services.CertificacionService;
import com.quararia.clinicafmpbackend.utils.IdGenerator;

import java.util.List;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class CertificacionServiceImpl implements CertificacionService {

	private final CertificacionRepository certificacionRepository;
	private final PacienteRepository pacienteRepository;
	private final IdGenerator idGenerator;

	@Override
	public CertificacionDTO crear(CertificacionPeticionDTO certificacion) {
		// The patient is resolved before the duplicate check, so an unknown patient gives a 404
		// even when the number is also taken.
		Paciente buscarPaciente = pacienteRepository.findById(certificacion.getIdPaciente())
	            .orElseThrow(() -> new CustomException(HttpStatus.NOT_FOUND, "No se encontró al paciente con ese ID."));
		
		 // A duplicate number is reported as 409 CONFLICT here, not the 400 the other services use
		 // for duplicates.
		 if (certificacionRepository.existsByNumeroExpediente(certificacion.getNumeroExpediente())) {
	        throw new CustomException(HttpStatus.CONFLICT, "El número de expediente ya está registrado.");
	    }

		// Guardar el certificado en la base de datos con un ID personalizado
		return certificacionRepository
				.save(certificacion.toEntitySave(idGenerator.generateCustomId(), buscarPaciente)).toDTO();
	}

	@Override
	public CertificacionDTO leerPorID(String id) {
		Certificacion certificacion = certificacionRepository.findById(id)
				.orElseThrow(() -> new CustomException(HttpStatus.NOT_FOUND, "El certificado con ese ID no fue encontrado."));
		return certificacion.toDTO();
	}

	@Override
	public Page<CertificacionDTO> leer(String filtro, Pageable pageable) {
		// An empty or whitespace-only filter lists every certificate. The filter must not be null,
		// since isBlank is called on it directly.
		if(filtro.isBlank()) {
            Page<Certificacion> certificacionPage = certificacionRepository.findAll(pageable);
            return certificacionPage.map( Certificacion::toDTO);
        }else {
            Page<Certificacion> certificacionPage = certificacionRepository.buscarCertificadoFlexible(filtro, pageable);
            return certificacionPage.map(Certificacion::toDTO);
        }
	}

	@Override
	public CertificacionDTO actualizar(String id, CertificacionPeticionDTO certificacion) {
		// Called only for its 404 on an unknown id; the returned DTO is not used.
		leerPorID(id);
		
		// Applies the same uniqueness rule as crear but excludes this certificate, so resubmitting
		// its current number passes.
		if (certificacionRepository.existsByNumeroExpedienteAndIdNot(certificacion.getNumeroExpediente(), id)) {
	        throw new CustomException(HttpStatus.CONFLICT, "El número de expediente ya está registrado.");
	    }
		
		certificacion.setId(id);
		
		Paciente buscarPaciente = pacienteRepository.findById(certificacion.getIdPaciente())
	            .orElseThrow(() -> new CustomException(HttpStatus.NOT_FOUND, "No se encontró al paciente con ese ID."));
		return certificacionRepository.save(certificacion.toEntityComplete(buscarPaciente)).toDTO();
	}

	@Override
	public CertificacionDTO eliminar(String id) {
		CertificacionDTO certificacion = leerPorID(id);

		// The row is saved, not deleted, so it stays in the table with the state that
		// toEntityDelete produces.
		return certificacionRepository.save(certificacion.toEntityDelete()).toDTO();
	}
	

	/**
	 * With P = "Nuevo" + fecha, a repository result of P + "007" parses to 7 and gives P + "008",
	 * while no match gives P + "001". The %03d format pads to three digits but does not cap them,
	 * so 999 is followed by P + "1000". A suffix that is not all digits makes parseInt throw
	 * NumberFormatException.
	 */
	@Override
	public NumeroExpedienteDTO generarNumeroExpediente(String fecha) {
        // Prefijo para buscar
        String patronBusqueda = "Nuevo" + fecha;

        // Obtener el último número correlativo
        String numerosExpediente = certificacionRepository.findNumerosExpedienteByPatron(patronBusqueda + "%");

        // Si no existe ningún registro con el formato, comenzamos desde 1
        if (numerosExpediente == null) {
           // The number is only proposed and never stored, so two calls made before a certificate
           // is saved return the same value.
           return new NumeroExpedienteDTO(patronBusqueda + "001");
        }

        // Extraer la parte numérica del último número correlativo encontrado
        int ultimoCorrelativo = Integer.parseInt(numerosExpediente.substring(patronBusqueda.length()));

        // Incrementar el número correlativo
        int siguienteCorrelativo = ultimoCorrelativo + 1;

        // Retornar el nuevo número correlativo con formato tres dígitos
        return new NumeroExpedienteDTO(patronBusqueda + String.format("%03d", siguienteCorrelativo));
    }

    @Override
    public List<INuevoIngresoCombo> listarPacientesNI() {
        return certificacionRepository.listaPacientesNI();
    }

	@Override
	public Certificacion findCertificacionById(String id) {
		// Unlike leerPorID, a missing id raises a plain RuntimeException, and the entity itself is
		// returned, which the census update attaches to the census it edits.
		return certificacionRepository.findById(id).orElseThrow(() -> new RuntimeException("No se encontró el certificado"));
	}

	@Override
	public Page<CertificacionDTO> buscarCertificacionPorAnio(String year, String filtro, Pageable pageable) {
		// The year and the text filter are both applied by the repository query; results are
		// mapped to DTOs page by page.
		Page<Certificacion> certificacionPage = certificacionRepository.buscarCertificacionPorAnio(year, filtro, pageable);
		return certificacionPage.map(Certificacion::toDTO);
	}

	@Override
	public List<CertificacionDTO> purgarCertificacionPorAnio(String filtro) {
		// Rows are kept rather than removed; saveAll writes every match back in one call, and an
		// empty match list yields an empty result.
		List<Certificacion> certificacionBuscar = certificacionRepository.purgarCertificacionPorAnio(filtro);

		List<Certificacion> certificacionPurgado = certificacionBuscar.stream()
				.peek(certificacion -> certificacion.setEstado(false)) // Marca todos como eliminados (logicamente)
				.collect(Collectors.toList());

		return certificacionRepository.saveAll(certificacionPurgado).stream().map(Certificacion::toDTO)
				.collect(Collectors.toList());
	}

}
