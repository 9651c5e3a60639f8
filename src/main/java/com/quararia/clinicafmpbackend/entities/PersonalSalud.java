/*
 * JPA entity for a health-staff member, keyed by a caller-assigned String id, with phone and DUI
 * numbers that must be unique and a funcion stored by enum name. The staff member is the parent
 * side of four one-to-many collections, each cascading every operation, and the inverse side of a
 * one-to-one link to Usuario. toDTO flattens only the scalar fields. As in the other entities, the
 * builder collects values and hands them to the all-args constructor, whose parameter order it
 * must match.
 */
package com.quararia.clinicafmpbackend.entities;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonManagedReference;
import com.quararia.clinicafmpbackend.dtos.PersonalSaludDTO;
import com.quararia.clinicafmpbackend.enums.Funcion;
import com.quararia.clinicafmpbackend.security.entity.Usuario;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.Id;
import jakarta.persistence.OneToMany;
import jakarta.persistence.OneToOne;

import java.util.List;

@Entity
public class PersonalSalud{

	/**
	 * No generator is declared, so the id must be assigned before the entity is persisted.
	 */
	@Id
	private String id;
	private String nombre;
	private String apellido;
	private String cargo;
	
	/**
	 * The database rejects a second row with the same telefono when the insert or update is
	 * flushed.
	 */
	@Column(unique = true)
	private String telefono;
	
	/**
	 * Same unique constraint for dui: a duplicate fails at flush, not when the setter is called.
	 */
	@Column(unique = true)
	private String dui;
	
	private Boolean estado;
	
	/**
	 * Stored as the constant's name, so reordering Funcion is harmless, but renaming a constant
	 * leaves existing rows unreadable.
	 */
	@Enumerated(EnumType.STRING)
	private Funcion funcion;
	
	@OneToOne(mappedBy = "personalSalud",cascade = CascadeType.DETACH)
	private Usuario usuario;
	
	/**
	 * CascadeType.ALL means removing the staff member also removes every curación recorded in this
	 * list. The foreign key is on the child's personalSalud field.
	 */
	@OneToMany(mappedBy = "personalSalud",cascade = CascadeType.ALL)
	@JsonManagedReference
	@JsonIgnore
	private List<Curaciones> curacion;
	
	@OneToMany(mappedBy = "personalSalud",cascade = CascadeType.ALL)
	@JsonManagedReference
	@JsonIgnore
	private List<Inyectable> inyectables;
	
	@OneToMany(mappedBy = "personalSalud",cascade = CascadeType.ALL)
	@JsonManagedReference
	@JsonIgnore
	private List<Actividades> actividades;
	
	/**
	 * Daily consultation census rows follow the same cascade, so deleting the staff member deletes
	 * them too.
	 */
	@OneToMany(mappedBy = "personalSalud",cascade = CascadeType.ALL)
	@JsonIgnore
	private List<CensoDiarioDeConsulta> consultas;

	/**
	 * Copies only the eight scalar fields; usuario and the four collections are never read here.
	 */
	public PersonalSaludDTO toDTO(){
		return PersonalSaludDTO.builder()
				.id(id)
				.nombre(nombre)
				.apellido(apellido)
				.cargo(cargo)
				.telefono(telefono)
				.dui(dui)
				.estado(estado)
				.funcion(funcion)
				.build();
	}

	public static PersonalSaludBuilder builder() {
		return new PersonalSaludBuilder();
	}
	public String getId() {
		return this.id;
	}
	public String getNombre() {
		return this.nombre;
	}
	public String getApellido() {
		return this.apellido;
	}
	public String getCargo() {
		return this.cargo;
	}
	public String getTelefono() {
		return this.telefono;
	}
	public String getDui() {
		return this.dui;
	}
	public Boolean getEstado() {
		return this.estado;
	}
	public Funcion getFuncion() {
		return this.funcion;
	}
	public Usuario getUsuario() {
		return this.usuario;
	}
	public List<Curaciones> getCuracion() {
		return this.curacion;
	}
	public List<Inyectable> getInyectables() {
		return this.inyectables;
	}
	public List<Actividades> getActividades() {
		return this.actividades;
	}
	public List<CensoDiarioDeConsulta> getConsultas() {
		return this.consultas;
	}
	public void setId(final String id) {
		this.id = id;
	}
	public void setNombre(final String nombre) {
		this.nombre = nombre;
	}
	public void setApellido(final String apellido) {
		this.apellido = apellido;
	}
	public void setCargo(final String cargo) {
		this.cargo = cargo;
	}
	public void setTelefono(final String telefono) {
		this.telefono = telefono;
	}
	public void setDui(final String dui) {
		this.dui = dui;
	}
	public void setEstado(final Boolean estado) {
		this.estado = estado;
	}
	public void setFuncion(final Funcion funcion) {
		this.funcion = funcion;
	}
	/**
	 * Because this is the inverse side, setting usuario here alone does not change the stored
	 * link; the Usuario's personalSalud must be set for the foreign key to be written.
	 */
	public void setUsuario(final Usuario usuario) {
		this.usuario = usuario;
	}
	/**
	 * Jackson does not call these ignored setters, so incoming JSON cannot replace the child
	 * collections.
	 */
	@JsonIgnore
	public void setCuracion(final List<Curaciones> curacion) {
		this.curacion = curacion;
	}
	@JsonIgnore
	public void setInyectables(final List<Inyectable> inyectables) {
		this.inyectables = inyectables;
	}
	@JsonIgnore
	public void setActividades(final List<Actividades> actividades) {
		this.actividades = actividades;
	}
	@JsonIgnore
	public void setConsultas(final List<CensoDiarioDeConsulta> consultas) {
		this.consultas = consultas;
	}
	/**
	 * Assigns every argument directly, including the list references, without copying them.
	 */
	public PersonalSalud(final String id, final String nombre, final String apellido, final String cargo, final String telefono, final String dui,
						final Boolean estado, final Funcion funcion, final Usuario usuario, final List<Curaciones> curacion,
						final List<Inyectable> inyectables, final List<Actividades> actividades, final List<CensoDiarioDeConsulta> consultas) {
		this.id = id;
		this.nombre = nombre;
		this.apellido = apellido;
		this.cargo = cargo;
		this.telefono = telefono;
		this.dui = dui;
		this.estado = estado;
		this.funcion = funcion;
		this.usuario = usuario;
		this.curacion = curacion;
		this.inyectables = inyectables;
		this.actividades = actividades;
		this.consultas = consultas;
	}
	/**
	 * JPA needs a no-argument constructor to create instances when it loads rows.
	 */
	public PersonalSalud() {
	}
	/**
	 * Unset builder fields reach the constructor as null, so the unique telefono and dui columns
	 * receive nulls when they are omitted.
	 */
	public static class PersonalSaludBuilder {
		private String id;
		private String nombre;
		private String apellido;
		private String cargo;
		private String telefono;
		private String dui;
		private Boolean estado;
		private Funcion funcion;
		private Usuario usuario;
		private List<Curaciones> curacion;
		private List<Inyectable> inyectables;
		private List<Actividades> actividades;
		private List<CensoDiarioDeConsulta> consultas;
		
		PersonalSaludBuilder() {
		}
		
		public PersonalSaludBuilder id(final String id) {
			this.id = id;
			return this;
		}
		public PersonalSaludBuilder nombre(final String nombre) {
			this.nombre = nombre;
			return this;
		}
		public PersonalSaludBuilder apellido(final String apellido) {
			this.apellido = apellido;
			return this;
		}
		public PersonalSaludBuilder cargo(final String cargo) {
			this.cargo = cargo;
			return this;
		}
		public PersonalSaludBuilder telefono(final String telefono) {
			this.telefono = telefono;
			return this;
		}
		public PersonalSaludBuilder dui(final String dui) {
			this.dui = dui;
			return this;
		}
		public PersonalSaludBuilder estado(final Boolean estado) {
			this.estado = estado;
			return this;
		}
		public PersonalSaludBuilder funcion(final Funcion funcion) {
			this.funcion = funcion;
			return this;
		}
		public PersonalSaludBuilder usuario(final Usuario usuario) {
			this.usuario = usuario;
			return this;
		}
		@JsonIgnore
		public PersonalSaludBuilder curacion(final List<Curaciones> curacion) {
			this.curacion = curacion;
			return this;
		}
		@JsonIgnore
		public PersonalSaludBuilder inyectables(final List<Inyectable> inyectables) {
			this.inyectables = inyectables;
			return this;
		}
		@JsonIgnore
		public PersonalSaludBuilder actividades(final List<Actividades> actividades) {
			this.actividades = actividades;
			return this;
		}
		@JsonIgnore
		public PersonalSaludBuilder consultas(final List<CensoDiarioDeConsulta> consultas) {
			this.consultas = consultas;
			return this;
		}
		/**
		 * The argument order must match the constructor. Many parameters are Strings, so a swap
		 * would compile and quietly store telefono as dui, or the reverse.
		 */
		public PersonalSalud build() {
			return new PersonalSalud(id,nombre,apellido,cargo,telefono,dui,estado,funcion,usuario,curacion,inyectables,actividades,consultas);
		}
		public String toString() {
			return "PersonalSalud.PersonalSaludBuilder(id=" + this.id + ", nombre=" + this.nombre + ", apellido=" + this.apellido + ", cargo=" + this.cargo
					+ ", telefono=" + this.telefono + ", dui=" + this.dui + ", estado=" + this.estado + ", funcion=" + this.funcion + ", usuario=" + this.usuario
					+ ", curacion=" + this.curacion + ", inyectables=" + this.inyectables + ", actividades=" + this.actividades + ", consultas=" + this.consultas
					+ ")";
		}
	}
}
