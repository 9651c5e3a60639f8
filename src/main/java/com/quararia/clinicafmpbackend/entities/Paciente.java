/*
 * JPA entity for the "paciente" table that holds a patient's personal data, keyed by a String id
 * that the caller must assign because no generator is declared. Each patient can have
 * Certificacion and Expediente rows, which point back to it, and an optional Carrera. Three
 * converters return differently shaped DTOs: toDTO nests the carrera, toDTOSimple adds a display
 * label, and toOtroDTO carries estado. The nested builder gathers values and passes them in one
 * call to the all-args constructor.
 */
package com.quararia.clinicafmpbackend.entities;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.quararia.clinicafmpbackend.dtos.PacienteDTO;
import com.quararia.clinicafmpbackend.dtos.PacienteMostrarDTO;
import com.quararia.clinicafmpbackend.dtos.PacienteOtroDTO;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.time.LocalDate;
import java.util.List;

@Entity
@Table(name ="paciente")
public class Paciente{
	@Id
	private String id;
	
	private String nombre;
	private String apellido;
	
	private String DUI;
	private String DUE;
	
	private LocalDate fNacimiento;
	
	private String estadoCivil;
	private String direccion;
	private String telefono;
	private String genero;
	/**
	 * Primitive int, so it is 0 when never set, unlike estado, which can stay null.
	 */
	private int tipo;
	private Boolean estado;


	@OneToMany(mappedBy = "paciente",cascade = CascadeType.ALL)
	@JsonIgnore
	private List<Certificacion> certificacion;

	/**
	 * Same ownership and cascade as certificacion: the foreign key is on Expediente's paciente
	 * field, and removing the patient removes its expedientes.
	 */
	@JsonIgnore
	@OneToMany(mappedBy = "paciente", cascade = CascadeType.ALL)
	private List<Expediente> expediente;
	
	/**
	 * optional=true lets id_carrera be null, which is why toDTO checks carrera for null before
	 * converting it.
	 */
	@ManyToOne(optional=true)
	@JsonIgnore
	@JoinColumn(name="id_carrera")
	private Carrera carrera;


	/**
	 * Copies the scalar fields and converts carrera through its own toDTO only when one is linked;
	 * otherwise carreraDTO is null. estado and both collections are not copied.
	 */
	public PacienteDTO toDTO(){
		return PacienteDTO.builder()
				.id(id)
				.nombre(nombre)
				.apellido(apellido)
				.DUE(DUE)
				.DUI(DUI)
				.carreraDTO(carrera != null ? carrera.toDTO() : null)
				.fNacimiento(fNacimiento)
				.direccion(direccion)
				.estadoCivil(estadoCivil)
				.telefono(telefono)
				.genero(genero)
				.tipo(tipo)
				.build();
	}

	/**
	 * The label joins four parts with single spaces and turns a null DUE or DUI into an empty
	 * string, but keeps the spaces. Example: nombre "Ana", apellido "Ruiz", DUE null, DUI "X1"
	 * gives "Ana Ruiz  X1", with two spaces. A null nombre or apellido shows up as the text
	 * "null".
	 */
	public PacienteMostrarDTO toDTOSimple(){
		return PacienteMostrarDTO.builder()
				.id(id)
				.nombre(nombre)
				.apellido(apellido)
				.DUE(DUE)
				.DUI(DUI)
				.fNacimiento(fNacimiento)
				.direccion(direccion)
				.estadoCivil(estadoCivil)
				.telefono(telefono)
				.genero(genero)
				.tipo(tipo)
				.labelPaciente(this.nombre+" "+this.apellido+" "+(this.DUE!=null?this.DUE:"")+" "+(this.DUI!=null?this.DUI:""))
				.build();
	}
	/**
	 * Like toDTO, but carries estado instead of the carrera, so it never touches the Carrera
	 * relation.
	 */
	public PacienteOtroDTO toOtroDTO() {
		return PacienteOtroDTO.builder()
				.id(id)
				.nombre(nombre)
				.apellido(apellido)
				.DUE(DUE)
				.DUI(DUI)
				.estado(estado)
				.fNacimiento(fNacimiento)
				.direccion(direccion)
				.estadoCivil(estadoCivil)
				.telefono(telefono)
				.genero(genero)
				.tipo(tipo)
				.build();
	}
	
	public static PacienteBuilder builder() {
		return new PacienteBuilder();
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
	public String getDUI() {
		return this.DUI;
	}
	public String getDUE() {
		return this.DUE;
	}
	public LocalDate getFNacimiento() {
		return this.fNacimiento;
	}
	public String getEstadoCivil() {
		return this.estadoCivil;
	}
	public String getDireccion() {
		return this.direccion;
	}
	public String getTelefono() {
		return this.telefono;
	}
	public String getGenero() {
		return this.genero;
	}
	public int getTipo() {
		return this.tipo;
	}
	public Boolean getEstado() {
		return this.estado;
	}

	public List<Certificacion> getCertificacion() {
		return this.certificacion;
	}
	public List<Expediente> getExpediente() {
		return this.expediente;
	}
	public Carrera getCarrera() {
		return this.carrera;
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
	public void setDUI(final String DUI) {
		this.DUI = DUI;
	}
	public void setDUE(final String DUE) {
		this.DUE = DUE;
	}
	public void setFNacimiento(final LocalDate fNacimiento) {
		this.fNacimiento = fNacimiento;
	}
	public void setEstadoCivil(final String estadoCivil) {
		this.estadoCivil = estadoCivil;
	}
	public void setDireccion(final String direccion) {
		this.direccion = direccion;
	}
	public void setTelefono(final String telefono) {
		this.telefono = telefono;
	}
	public void setGenero(final String genero) {
		this.genero = genero;
	}
	public void setTipo(final int tipo) {
		this.tipo = tipo;
	}
	public void setEstado(final Boolean estado) {
		this.estado = estado;
	}
	/**
	 * With these setters ignored, Jackson cannot fill the relations from incoming JSON; they are
	 * set only in code.
	 */
	@JsonIgnore
	public void setCertificacion(final List<Certificacion> certificacion) {
		this.certificacion = certificacion;
	}
	@JsonIgnore
	public void setExpediente(final List<Expediente> expediente) {
		this.expediente = expediente;
	}
	@JsonIgnore
	public void setCarrera(final Carrera carrera) {
		this.carrera = carrera;
	}
	/**
	 * Stores every argument as given, lists included, so the entity shares whatever list the
	 * caller passes in.
	 */
	public Paciente(final String id, final String nombre, final String apellido, final String DUI, final String DUE, final LocalDate fNacimiento,
					final String estadoCivil, final String direccion, final String telefono, final String genero, final int tipo, final Boolean estado,
					final List<Certificacion> certificacion, final List<Expediente> expediente, final Carrera carrera) {
		this.id = id;
		this.nombre = nombre;
		this.apellido = apellido;
		this.DUI = DUI;
		this.DUE = DUE;
		this.fNacimiento = fNacimiento;
		this.estadoCivil = estadoCivil;
		this.direccion = direccion;
		this.telefono = telefono;
		this.genero = genero;
		this.tipo = tipo;
		this.estado = estado;
		this.certificacion = certificacion;
		this.expediente = expediente;
		this.carrera = carrera;
	}
	/**
	 * JPA needs a no-argument constructor to create instances when it loads rows.
	 */
	public Paciente() {
	}
	/**
	 * Fields left unset stay null when build is called, except tipo, which becomes 0.
	 */
	public static class PacienteBuilder {
		private String id;
		private String nombre;
		private String apellido;
		private String DUI;
		private String DUE;
		
		private LocalDate fNacimiento;
		
		private String estadoCivil;
		private String direccion;
		private String telefono;
		private String genero;
		private int tipo;
		private Boolean estado;
		
		
		private List<Certificacion> certificacion;


		private List<Expediente> expediente;
		
		private Carrera carrera;
		
		/**
		 * Package-private, so code outside this package gets a builder only through
		 * Paciente.builder().
		 */
		PacienteBuilder() {
		}
		
		public PacienteBuilder id(final String id) {
			this.id = id;
			return this;
		}
		public PacienteBuilder nombre(final String nombre) {
			this.nombre = nombre;
			return this;
		}
		public PacienteBuilder apellido(final String apellido) {
			this.apellido = apellido;
			return this;
		}
		public PacienteBuilder DUI(final String DUI) {
			this.DUI = DUI;
			return this;
		}
		public PacienteBuilder DUE(final String DUE) {
			this.DUE = DUE;
			return this;
		}
		public PacienteBuilder fNacimiento(final LocalDate fNacimiento) {
			this.fNacimiento = fNacimiento;
			return this;
		}
		public PacienteBuilder estadoCivil(final String estadoCivil) {
			this.estadoCivil = estadoCivil;
			return this;
		}
		public PacienteBuilder direccion(final String direccion) {
			this.direccion = direccion;
			return this;
		}
		public PacienteBuilder telefono(final String telefono) {
			this.telefono = telefono;
			return this;
		}
		public PacienteBuilder genero(final String genero) {
			this.genero = genero;
			return this;
		}
		public PacienteBuilder tipo(final int tipo) {
			this.tipo = tipo;
			return this;
		}
		public PacienteBuilder estado(final Boolean estado) {
			this.estado = estado;
			return this;
		}
		@JsonIgnore
		public PacienteBuilder certificacion(final List<Certificacion> certificacion) {
			this.certificacion = certificacion;
			return this;
		}
		@JsonIgnore
		public PacienteBuilder expediente(final List<Expediente> expediente) {
			this.expediente = expediente;
			return this;
		}
		@JsonIgnore
		public PacienteBuilder carrera(final Carrera carrera) {
			this.carrera = carrera;
			return this;
		}
		/**
		 * Arguments must follow the constructor's parameter order. Most of them are Strings, so
		 * swapping two would still compile and would store values in the wrong fields.
		 */
		public Paciente build() {
			return new Paciente(id,nombre,apellido,DUI,DUE,fNacimiento,estadoCivil,direccion,telefono,genero,tipo,estado,
								certificacion,expediente,carrera);
		}
		/**
		 * Prints the collections and carrera through their own toString.
		 */
		public String toString() {
			return "Paciente.PacienteBuilder(id=" + this.id + ", nombre=" + this.nombre + ", apellido=" + this.apellido + ", DUI=" + this.DUI
					+ ", DUE=" + this.DUE + ", fNacimiento=" + this.fNacimiento + ", estadoCivil=" + this.estadoCivil + ", direccion=" + this.direccion
					+ ", telefono=" + this.telefono + ", genero=" + this.genero + ", tipo=" + this.tipo + ", estado=" + this.estado + ", certificacion="
					+ this.certificacion + ", expediente=" + this.expediente + ", carrera=" + this.carrera + ")";
		}
	}
}
