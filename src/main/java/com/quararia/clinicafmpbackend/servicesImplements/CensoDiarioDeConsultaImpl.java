/*
 * Records daily consultation census entries (censos) and serves their listings and a report. A
 * census always names a health-staff member and may link a referral, a certificate, a case file
 * and a medical session. Creation resolves each given id to an entity, failing with 404 before
 * anything is saved, and then persists the assembled entity. Editing goes through update, which
 * loads the stored entity, resolves the new links through the other service classes and clears the
 * fields that do not belong to the chosen kind of census. Paged listings and the report come
 * straight from the view and census repositories.
 */
package com.quararia.clinicafmpbackend.servicesImplements;

import com.quararia.clinicafmpbackend.dtos.CensoDiarioDeConsultaDTO;
import com.quararia.clinicafmpbackend.dtos.CensoPeticionDTO;
import com.quararia.clinicafmpbackend.dtos.Mensaje;
import com.quararia.clinicafmpbackend.dtos.NuevoCenso;
import com.quararia.clinicafmpbackend.dtos.ReporteDto;
import com.quararia.clinicafmpbackend.dtos.VistaCensoDTO;
import com.quararia.clinicafmpbackend.entities.CensoDiarioDeConsulta;
import com.quararia.clinicafmpbackend.entities.Certificacion;
import com.quararia.clinicafmpbackend.entities.Expediente;
import com.quararia.clinicafmpbackend.entities.JornadaMedica;
import com.quararia.clinicafmpbackend.entities.PersonalSalud;
import com.quararia.clinicafmpbackend.entities.Referencia;
import com.quararia.clinicafmpbackend.exceptions.CustomException;
import com.quararia.clinicafmpbackend.interfaces.ICensoReporte;
import com.quararia.clinicafmpbackend.interfaces.ICensosNoAgrupados;
import com.quararia.clinicafmpbackend.repositories.CensoDiarioDeConsultaRepository;
import com.quararia.clinicafmpbackend.repositories.CertificacionRepository;
import com.quararia.clinicafmpbackend.repositories.ExpedienteRepository;
import com.quararia.clinicafmpbackend.repositories.JornadaMedicaRepository;
import com.quararia.clinicafmpbackend.repositories.PersonalSaludRepository;
import com.quararia.clinicafmpbackend.repositories.ReferenciaRepository;
import com.quararia.clinicafmpbackend.repositories.VistaCensoRepository;
import com.quararia.clinicafmpbackend.services.CensoDiarioDeConsultaService;

import java.time.LocalDate;
import java.util.List;

import lombok.AllArgsConstructor;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@AllArgsConstructor
public class CensoDiarioDeConsultaImpl implements CensoDiarioDeConsultaService {

	private final CensoDiarioDeConsultaRepository censoRepository;
	private final CertificacionRepository certificacionRepository;
	private final ExpedienteRepository expedienteRepository;
	private final PersonalSaludRepository personalSaludRepository;
	private final ReferenciaRepository referenciaRepository;
	private final JornadaMedicaRepository jornadaMedicaRepository;
	private final VistaCensoRepository vistaCensoRepository;
	// DEPENDENCIAS PARA EDITAR UN CENSO
	private final ReferenciaServiceImpl referenciaService;
	private final CertificacionServiceImpl certificacionService;
	private final ExpedienteServiceImpl expedienteService;
	private final PersonalSaludServiceImpl personalSaludService;
	private final JornadaMedicaServiceImpl jornadaMedicaService;

	// Método genérico para obtener entidades por ID
	 private <T> T buscarEntidadPorId(String id, JpaRepository<T, String> repository, HttpStatus httpStatus, String mensajeError) {
	        // Accepts any JPA repository keyed by String, so every lookup in crear shares one
	        // not-found path, each with its own status and message.
	        return repository.findById(id)
	                .orElseThrow(() -> new CustomException(httpStatus, mensajeError));
	    }
	
	
	@Override
	public Mensaje crear(CensoPeticionDTO censo) {
		// Obtener entidades relacionadas por ID
		// Si la propiedad es nula no la consulta
		Referencia buscarEsp = censo.getReferencia() != null
			    ? buscarEntidadPorId(censo.getReferencia(), referenciaRepository, HttpStatus.NOT_FOUND, "No se encontró la especialidad con ese ID.")
			    : null;

			Expediente buscarExp = censo.getExpediente() != null
			    ? buscarEntidadPorId(censo.getExpediente(), expedienteRepository, HttpStatus.NOT_FOUND, "No se encontró el expediente con ese ID.")
			    : null;

			JornadaMedica buscarJM = censo.getJornadaMedica() != null
			    ? buscarEntidadPorId(censo.getJornadaMedica(), jornadaMedicaRepository, HttpStatus.NOT_FOUND, "No se encontró la jornada médica con ese ID.")
			    : null;

			Certificacion buscarCert = censo.getCertificacion() != null
			    ? buscarEntidadPorId(censo.getCertificacion(), certificacionRepository, HttpStatus.NOT_FOUND, "No se encontró la certificacion con ese ID.")
			    : null;

			// Unlike the other links, the health-staff id is always looked up, so every census
			// must name an existing staff member.
			PersonalSalud buscarPS = buscarEntidadPorId(censo.getPersonalSalud(), personalSaludRepository, HttpStatus.NOT_FOUND, "No se encontró al medico con ese ID.");

		// Guardar el censo en la base de datos
		censoRepository
				.save(censo.toEntitySave( buscarEsp, buscarCert, buscarExp, buscarPS, buscarJM)).toDTO();

		// The DTO built from the saved entity is thrown away; callers receive only a confirmation
		// message, not the new census or its id.
		return new Mensaje("Censo creado con exito");
	}

	@Override
	public CensoDiarioDeConsultaDTO leerPorIDDTO(String id) {
		CensoDiarioDeConsulta censo = censoRepository.findById(id)
				.orElseThrow(() -> new CustomException(HttpStatus.NOT_FOUND, "No se encuentra"));
		return censo.toDTO();
	}

	@Override
	public CensoDiarioDeConsultaDTO actualizar(String id, CensoPeticionDTO censo) {
		return null;
	}

	@Override
	public Mensaje eliminar(String id) {
		// Reading first turns an unknown id into a 404 before the delete. The entity passed to
		// delete is rebuilt from that DTO.
		CensoDiarioDeConsultaDTO censo = leerPorIDDTO(id);
		censoRepository.delete(censo.toEntity());
		return new Mensaje("Censo eliminado con exito");
	}

	/**
	 * All lookups and the save run in one transaction. The exceptions thrown on a failed lookup
	 * are unchecked, so they roll it back and the stored census keeps its previous values.
	 */
	@Override
	@Transactional
	public Mensaje update(String id, NuevoCenso nuevoCenso) {
		// The staff member is resolved before any field is changed, so an unknown staff id aborts
		// the edit with the entity untouched.
		CensoDiarioDeConsulta censoBase = findCensoById(id);
		PersonalSalud personalSalud = personalSaludService.findPersonaldeSaludById(nuevoCenso.personalSalud());
		// The referral set here is cleared again by the certificate branch below, so a request
		// carrying both ends up with the certificate and no referral.
		if (nuevoCenso.referencia() != null) {
			Referencia referencia = referenciaService.findReferenciaByID(nuevoCenso.referencia());
			censoBase.setReferencia(referencia);

		}
		// A certificate census drops the case file, session, referral, emergency and disability
		// flags and sets the prescription number to 0. It keeps only nutrition state, vice and
		// area, taken from the request.
		if (nuevoCenso.certificacion() != null) {
			Certificacion certificacion = certificacionService.findCertificacionById(nuevoCenso.certificacion());
			censoBase.setCertificacion(certificacion);

			censoBase.setExpediente(null);
			censoBase.setJornadaMedica(null);
			censoBase.setEmergencia(false);
			censoBase.setIncapacidad(false);
			censoBase.setNumReceta(0);
			censoBase.setReferencia(null);
			censoBase.setEstadoNutricional(nuevoCenso.estadoNutricional());
			censoBase.setVicio(nuevoCenso.vicio());
			censoBase.setArea(nuevoCenso.area());
		}
		// The branches run in order and each clears the links of the others, so the last non-null
		// one wins. For example, given both certificacion and expediente, this block nulls the
		// certificate set just above and the census ends up tied to the case file. It also clears
		// nutrition state, vice and area, which only the certificate kind keeps.
		if (nuevoCenso.expediente() != null) {
			Expediente expediente = expedienteService.findExpedienteById(nuevoCenso.expediente());
			censoBase.setExpediente(expediente);

			censoBase.setCertificacion(null);
			censoBase.setJornadaMedica(null);
			censoBase.setEstadoNutricional(null);
			censoBase.setVicio(null);
			censoBase.setArea(null);
		}
		// Clears the same fields as the case-file branch and also nulls the case file, so when
		// both expediente and jornadaMedica are present the session is the one kept.
		if (nuevoCenso.jornadaMedica() != null) {
			JornadaMedica jornadaMedica = jornadaMedicaService.findJornadaMedicaById(nuevoCenso.jornadaMedica());
			censoBase.setJornadaMedica(jornadaMedica);

			censoBase.setCertificacion(null);
			censoBase.setExpediente(null);
			censoBase.setEstadoNutricional(null);
			censoBase.setVicio(null);
			censoBase.setArea(null);
		}
		// These four fields are overwritten on every edit, whichever branch ran. When no link id
		// is given at all, the existing links are left as they were.
		censoBase.setFecha(nuevoCenso.fecha());
		censoBase.setPrimeraconsulta(nuevoCenso.primeraconsulta());
		censoBase.setDiagnostico(nuevoCenso.diagnostico());
		censoBase.setPersonalSalud(personalSalud);
		censoRepository.save(censoBase);
		return new Mensaje("El Censo ha sido editado");
	}
	
	 @Override
	    public CensoDiarioDeConsulta findCensoById(String id) {
	        // Returns the entity itself rather than a DTO; update changes that instance in place
	        // before saving it.
	        return censoRepository.findById(id).orElseThrow(() -> new CustomException(HttpStatus.NOT_FOUND, "el censo no existe"));
	    }

	

	/**
	 * The three listing methods hand the pageable straight to the view repository and return its
	 * rows without further mapping.
	 */
	@Override
	public Page<VistaCensoDTO> obtenerDatosDesdeVista(Pageable pageable) {
		return vistaCensoRepository.obtenerDatosDesdeVista(pageable);
	}

	@Override
	public Page<ICensosNoAgrupados> obtenerCensosNoAgrupados(Pageable pageable) {
		return vistaCensoRepository.obtenerCensosNoAgrupados(pageable);
	}

	@Override
	public Page<VistaCensoDTO> obtenerDatosDesdeVistaPorFecha(LocalDate fechaSelectionada,Pageable pageable) {
		return vistaCensoRepository.obtenerDatosDesdeVistaPorFecha(fechaSelectionada, pageable);
	}

	@Override
	public List<ICensoReporte> censoMedicoReporte(ReporteDto reporteDto) {
		// Only the two dates of the request are used; the repository query decides whether the
		// range ends are inclusive.
		return censoRepository.censoMedicoReporte(reporteDto.fechaDesde(), reporteDto.fechaHasta());
	}

}
