/*
 * Stores one dated set of vital-sign measurements tied to a health-staff record, and converts it
 * to ActividadesDTO for output. The builder-annotated constructor is the main way to create
 * instances. The public no-argument constructor and setters serve JPA and later edits. Every
 * measurement is a primitive int, so an unset value reads as 0 and cannot be told apart from a
 * real zero.
 */
package com.quararia.clinicafmpbackend.entities;

import com.fasterxml.jackson.annotation.JsonManagedReference;
import com.quararia.clinicafmpbackend.dtos.ActividadesDTO;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.time.LocalDate;

import lombok.Builder;

@Entity
@Table(name = "actividades")
public class Actividades {
	@Id
	private String id;

	private LocalDate fecha;

	private int tensionArterial;
	private int temperatura;
	private int peso;
	private int talla;
	private int masaCorporal;

	/**
	 * Many measurement records can point to one PersonalSalud through the personal_salud_id
	 * column. Jackson treats this side as the forward part of the reference pair.
	 */
	@ManyToOne
	@JoinColumn(name = "personal_salud_id")
	@JsonManagedReference
	private PersonalSalud personalSalud;

	/**
	 * Copies each field into the DTO and converts the related staff record with its own toDTO.
	 * This requires personalSalud to be set, since a null association makes the call throw
	 * NullPointerException.
	 */
	public ActividadesDTO toDTO() {
		return ActividadesDTO.builder()
				.id(id)
				.fecha(fecha)
				.tensionArterial(tensionArterial)
				.temperatura(temperatura)
				.peso(peso)
				.talla(talla)
				.masaCorporal(masaCorporal)
				.personalSalud(personalSalud.toDTO())
				.build();
	}
	
	/**
	 * Lombok generates Actividades.builder() from this constructor's parameters. Any int left
	 * unset in the builder becomes 0.
	 */
	@Builder
	public Actividades(String id, LocalDate fecha, int tensionArterial, int temperatura, int peso, int talla,
			int masaCorporal, PersonalSalud personalSalud) {
		super();
		this.id = id;
		this.fecha = fecha;
		this.tensionArterial = tensionArterial;
		this.temperatura = temperatura;
		this.peso = peso;
		this.talla = talla;
		this.masaCorporal = masaCorporal;
		this.personalSalud = personalSalud;
	}
	
	/**
	 * JPA needs this no-argument constructor to build instances when loading rows.
	 */
	public Actividades() {}

	public String getId() {
		return id;
	}

	public LocalDate getFecha() {
		return fecha;
	}

	public int getTensionArterial() {
		return tensionArterial;
	}

	public int getTemperatura() {
		return temperatura;
	}

	public int getPeso() {
		return peso;
	}

	public int getTalla() {
		return talla;
	}

	public int getMasaCorporal() {
		return masaCorporal;
	}

	public PersonalSalud getPersonalSalud() {
		return personalSalud;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setFecha(LocalDate fecha) {
		this.fecha = fecha;
	}

	public void setTensionArterial(int tensionArterial) {
		this.tensionArterial = tensionArterial;
	}

	public void setTemperatura(int temperatura) {
		this.temperatura = temperatura;
	}

	public void setPeso(int peso) {
		this.peso = peso;
	}

	public void setTalla(int talla) {
		this.talla = talla;
	}

	public void setMasaCorporal(int masaCorporal) {
		this.masaCorporal = masaCorporal;
	}

	public void setPersonalSalud(PersonalSalud personalSalud) {
		this.personalSalud = personalSalud;
	}
	
	
}
