/*
 * Represents a study programme that belongs to a faculty and owns a list of patients. toDTO
 * exposes only the programme's own fields and its faculty, never the patient list. Because the
 * patient collection cascades every operation, saving or deleting a programme also saves or
 * deletes its patients.
 */
package com.quararia.clinicafmpbackend.entities;

import com.quararia.clinicafmpbackend.dtos.CarreraDTO;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.util.List;

import lombok.Builder;

@Entity
@Table(name = "carrera")
public class Carrera {
	
	@Id
	private String id;
	
	private String nombre;
	
	private boolean tipo;

	/**
	 * Many programmes map to one faculty through the id_facultad column.
	 */
	@ManyToOne
    @JoinColumn(name = "id_facultad")
	private Facultad facultad;

	/**
	 * The foreign key lives on Paciente.carrera. With CascadeType.ALL, persist, merge, remove,
	 * refresh and detach pass on to each patient in this list.
	 */
	@OneToMany(mappedBy = "carrera", cascade = CascadeType.ALL)
	private List<Paciente> pacientes;
	
	/**
	 * facultad must be non-null, because its toDTO is called without a check. pacientes is left
	 * out of the DTO.
	 */
	public CarreraDTO toDTO() {
		return CarreraDTO.builder()
				.id(this.id)
				.nombre(this.nombre)
				.tipo(this.tipo)
				.facultad(this.facultad.toDTO())
				.build();
	}

	/**
	 * Lombok builds Carrera.builder() from this constructor. An unset tipo defaults to false, and
	 * an unset pacientes stays null.
	 */
	@Builder
	public Carrera(String id, String nombre, boolean tipo, Facultad facultad, List<Paciente> pacientes) {
		super();
		this.id = id;
		this.nombre = nombre;
		this.tipo = tipo;
		this.facultad = facultad;
		this.pacientes = pacientes;
	}
	
	/**
	 * JPA needs this no-argument constructor to build instances when loading rows.
	 */
	public Carrera() { }

	public String getId() {
		return id;
	}


	public String getNombre() {
		return nombre;
	}

	public boolean isTipo() {
		return tipo;
	}

	public Facultad getFacultad() {
		return facultad;
	}

	public List<Paciente> getPacientes() {
		return pacientes;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setTipo(boolean tipo) {
		this.tipo = tipo;
	}

	public void setFacultad(Facultad facultad) {
		this.facultad = facultad;
	}

	public void setPacientes(List<Paciente> pacientes) {
		this.pacientes = pacientes;
	}
	
}
