/*
 * Maps each row of a census view to a read-only JPA entity. Hibernate fills the fields straight
 * from the subselect, and callers can only read them through getters because the class has no
 * setters. Several facts (name, faculty, age, gender) come as three separate columns ending in
 * certificacion, expediente and jornada. The class keeps all three and does not choose between
 * them. The Boolean fields use the wrapper type, so a NULL in the view reaches callers as null
 * rather than false.
 */
package com.quararia.clinicafmpbackend.dtos;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;

import java.util.Date;

import org.hibernate.annotations.Immutable;
import org.hibernate.annotations.Subselect;

/**
 * Read-only rows of the database view vista_censo (data.sql), which Hibernate must not create as a
 * table.
 */
@Entity
@Immutable
@Subselect("SELECT * FROM vista_censo")
public class VistaCensoDTO {
	/**
	 * Hibernate keys each loaded instance by this value. Within one persistence context, view rows
	 * that share an id map to the same object, so the view must give every row a distinct id.
	 */
	@Id
	@Column(name = "id")
	private String id;
	
	@Column(name = "numerocertificacion")
	private String numerocertificacion;
	
	@Column(name = "numeroexpediente")
	private String numeroexpediente;
	
	@Column(name = "nombrecertificacion")
	private String nombrecertificacion;
	
	@Column(name = "nombreexpediente")
	private String nombreexpediente;
	
	@Column(name = "nombrejornada")
	private String nombrejornada;
	
	@Column(name = "facultadcertificacion")
	private String facultadcertificacion;
	
	@Column(name = "facultadexpediente")
	private String facultadexpediente;
	
	@Column(name = "facultadjornada")
	private String facultadjornada;
	
	@Column(name = "idfacultad")
	private String idfacultad;
	
	@Column(name = "edadcertificacion")
	private String edadcertificacion;
	
	@Column(name = "edadexpediente")
	private String edadexpediente;
	
	@Column(name = "edadjornada")
	private String edadjornada;
	
	@Column(name = "generocertificacion")
	private String generocertificacion;
	
	@Column(name = "generoexpediente")
	private String generoexpediente;
	
	/**
	 * The field name is camel-cased but the mapped column is all lower case, matching the other
	 * columns; the getter follows the field name.
	 */
	@Column(name = "generojornada")
	private String generoJornada;
	
	@Column(name = "primeraconsulta")
	private Boolean primeraconsulta;
	
	@Column(name = "emergencia")
	private Boolean emergencia;
	
	/**
	 * This is a primitive int, unlike the wrapper-typed fields around it, so the view must never
	 * return NULL in this column.
	 */
	@Column(name = "num_receta")
	private int num_receta;
	
	@Column(name = "incapacidad")
	private Boolean incapacidad;
	
	@Column(name = "diagnostico")
	private String diagnostico;
	
	@Column(name = "fecha")
	private Date fecha;
	
	@Column(name = "certificacion_id")
	private String certificacion_id;
	
	@Column(name = "expediente_id")
	private String expediente_id;
	
	@Column(name = "jornada_id")
	private String jornada_id;
	
	@Column(name = "personal_salud_id")
	private String personal_salud_id;
	
	@Column(name = "tpaciente2")
	private String tpaciente2;
	
	/**
	 * This is the only mapped column name here written in mixed case; all the others are lower
	 * case.
	 */
	@Column(name = "estadoNutricional")
	private String estadoNutricional;
	
	@Column(name = "area")
	private String area;
	
	@Column(name = "vicio")
	private String vicio;
	
	@Column(name = "idreferencia")
	private String idreferencia;
	
	@Column(name = "centromedico")
	private String centromedico;
	
	public String getId() {
		return id;
	}

	public String getNumerocertificacion() {
		return numerocertificacion;
	}

	public String getNumeroexpediente() {
		return numeroexpediente;
	}

	public String getNombrecertificacion() {
		return nombrecertificacion;
	}

	public String getNombreexpediente() {
		return nombreexpediente;
	}

	public String getNombrejornada() {
		return nombrejornada;
	}

	public String getFacultadcertificacion() {
		return facultadcertificacion;
	}

	public String getFacultadexpediente() {
		return facultadexpediente;
	}

	public String getFacultadjornada() {
		return facultadjornada;
	}

	public String getIdfacultad() {
		return idfacultad;
	}

	public String getEdadcertificacion() {
		return edadcertificacion;
	}

	public String getEdadexpediente() {
		return edadexpediente;
	}

	public String getEdadjornada() {
		return edadjornada;
	}

	public String getGenerocertificacion() {
		return generocertificacion;
	}

	public String getGeneroexpediente() {
		return generoexpediente;
	}

	public String getGeneroJornada() {
		return generoJornada;
	}

	public Boolean getPrimeraconsulta() {
		return primeraconsulta;
	}

	public Boolean getEmergencia() {
		return emergencia;
	}

	public int getNum_receta() {
		return num_receta;
	}

	public Boolean getIncapacidad() {
		return incapacidad;
	}

	public String getDiagnostico() {
		return diagnostico;
	}

	public Date getFecha() {
		return fecha;
	}

	public String getCertificacion_id() {
		return certificacion_id;
	}

	public String getExpediente_id() {
		return expediente_id;
	}

	public String getJornada_id() {
		return jornada_id;
	}

	public String getPersonal_salud_id() {
		return personal_salud_id;
	}

	public String getTpaciente2() {
		return tpaciente2;
	}

	public String getEstadoNutricional() {
		return estadoNutricional;
	}

	public String getArea() {
		return area;
	}

	public String getVicio() {
		return vicio;
	}

	public String getIdreferencia() {
		return idreferencia;
	}

	public String getCentromedico() {
		return centromedico;
	}
	
	
}
