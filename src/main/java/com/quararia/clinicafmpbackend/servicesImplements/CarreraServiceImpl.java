/*
 * Handles career (carrera) CRUD over CarreraRepository. Each career belongs to a faculty, and
 * FacultadRepository is handed to the DTO so it can resolve that faculty while building the
 * entity. Names stay unique within one faculty: create rejects an existing name and faculty pair,
 * and update does the same while ignoring the career's own id. Listing comes in three forms: a
 * plain page, a page filtered by text and faculty, and an unpaged list of projections. Deletion
 * reads the record first, so an unknown id gives a 404.
 */
package com.quararia.clinicafmpbackend.servicesImplements;

import com.quararia.clinicafmpbackend.dtos.CarreraDTO;
import com.quararia.clinicafmpbackend.entities.Carrera;
import com.quararia.clinicafmpbackend.exceptions.CustomException;
import com.quararia.clinicafmpbackend.interfaces.ICarreraDTO;
import com.quararia.clinicafmpbackend.repositories.CarreraRepository;
import com.quararia.clinicafmpbackend.repositories.FacultadRepository;
import com.quararia.clinicafmpbackend.services.CarreraService;

import java.util.List;

import lombok.AllArgsConstructor;

import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.dao.InvalidDataAccessApiUsageException;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class CarreraServiceImpl implements CarreraService {
		
	private final CarreraRepository carreraRepository;
	private final FacultadRepository facultadRepository;
	
	@Override
	public CarreraDTO crear(CarreraDTO carreraDTO) {
		
		// Uniqueness is per faculty, so the same name under a different faculty id passes this
		// check.
		if(carreraRepository.existsByNombreAndFacultad_Id(carreraDTO.getNombre(), carreraDTO.getIdFacultad())) {
	        throw new CustomException(HttpStatus.BAD_REQUEST, "Se encuentra un registro de esta carrera en esta facultad");
	    }
		
		Carrera parcial = carreraRepository.save(carreraDTO.toEntity(facultadRepository));
		return parcial.toDTO();
	}
	
	@Override
	public CarreraDTO leerPorID(String id) {
		Carrera carrera = carreraRepository.findById(id)
				.orElseThrow( () -> new CustomException(
						HttpStatus.NOT_FOUND,
						"No se encuentra la carrera")
						);
		
		return carrera.toDTO();
	}

	@Override
	public Page<CarreraDTO> leer(Pageable pageable) {
		Page<Carrera> carreraPage = carreraRepository.findAll(pageable);
		return carreraPage.map( Carrera::toDTO);
	}
	
	@Override
	public Page<CarreraDTO> listarCarrera(String filtro, String facultad, Pageable pageable) {
	    // Both filter values go straight to the repository query, which alone decides how null or
	    // empty values narrow the page.
	    Page<Carrera> carreraPage = carreraRepository.buscarCarreraFlexible(filtro, facultad, pageable);
	    return carreraPage.map(Carrera::toDTO);
	}

	@Override
	public CarreraDTO actualizar(String id, CarreraDTO carreraDTO) {
		// The id is set before the duplicate check and the save, so the save updates the existing
		// row. The check excludes this id, so keeping the career's current name is allowed.
		carreraDTO.setId(id);
		if(carreraRepository.existsByNombreAndIdNotAndFacultad_Id(carreraDTO.getNombre(), id, carreraDTO.getIdFacultad())) {
	        throw new CustomException(HttpStatus.BAD_REQUEST, "Se encuentra un registro de esta carrera en esta facultad");
	    }
		return carreraRepository.save(carreraDTO.toEntity(facultadRepository)).toDTO();		
	}

	@Override
	public CarreraDTO eliminar(String id) {	
		CarreraDTO carreraDTO = leerPorID(id);
		
		 // If other rows still reference the career, the DataIntegrityViolationException, or the
		 // InvalidDataAccessApiUsageException Hibernate raises first for loaded pacientes, becomes a
		 // 400 instead of a server error.
		 try {
			 	// The entity handed to delete is rebuilt from the DTO just read, with its faculty
			 	// resolved again through FacultadRepository.
			 	carreraRepository.delete(carreraDTO.toEntity(facultadRepository));
			    return carreraDTO;
			} catch (DataIntegrityViolationException | InvalidDataAccessApiUsageException e) {
				throw new CustomException(
						HttpStatus.BAD_REQUEST,
						"No se puede eliminar la debido a restricciones de integridad referencial.");
			}
	}

	@Override
    public List<ICarreraDTO> buscarCarreraByIdFacultad(String filtro, boolean tipo) {
        // Returns the repository projections unchanged; filtro and tipo are passed through as
        // given.
        return carreraRepository.buscarCarreraPorIdFacultad(filtro, tipo);
    }
}
