/*
 * JPA entity for a referral that stores only a medical centre name under a String id, which the
 * caller must assign because no generator is declared. toDTO copies both fields into a
 * ReferenciaDTO, and the builder passes its two values straight to the two-argument constructor.
 */
package com.quararia.clinicafmpbackend.entities;

import com.quararia.clinicafmpbackend.dtos.ReferenciaDTO;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;

@Entity
public class Referencia {
	@Id
	private String id;
	private String centroMedico;
	
	public ReferenciaDTO toDTO(){
		return ReferenciaDTO.builder()
				.id(id)
				.centroMedico(centroMedico)
				.build();
	}
	public static ReferenciaBuilder builder() {
		return new ReferenciaBuilder();
	}
	public String getId() {
		return this.id;
	}
	public String getCentroMedico() {
		return this.centroMedico;
	}
	public void setId(final String id) {
		this.id = id;
	}
	public void setCentroMedico(final String centroMedico) {
		this.centroMedico = centroMedico;
	}
	public Referencia(final String id, final String centroMedico) {
		this.id = id;
		this.centroMedico = centroMedico;
	}
	/**
	 * JPA needs a no-argument constructor to create instances when it loads rows.
	 */
	public Referencia() {
	}
	public static class ReferenciaBuilder {
		private String id;
		private String centroMedico;
		
		ReferenciaBuilder() {
		}
		
		public ReferenciaBuilder id(final String id) {
			this.id = id;
			return this;
		}
		public ReferenciaBuilder centroMedico(final String centroMedico) {
			this.centroMedico = centroMedico;
			return this;
		}
		/**
		 * If id or centroMedico was never set, it is passed to the constructor as null.
		 */
		public Referencia build() {
			return new Referencia(id,centroMedico);
		}
		public String toString() {
			return "Referencia.ReferenciaBuilder(id=" + this.id + ", centroMedico=" + this.centroMedico + ")";
		}
	}
	
}
