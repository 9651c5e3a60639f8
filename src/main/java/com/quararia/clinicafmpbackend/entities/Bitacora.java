/*
 * Records one logged action with its date, time text, route, IP and the user who performed it.
 * Instances come from one of three constructors: a short one that sets only id, date and action, a
 * full one, and an empty one for JPA. With no @Table, the table name comes from the entity name.
 */
package com.quararia.clinicafmpbackend.entities;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.quararia.clinicafmpbackend.security.entity.Usuario;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;

import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

@Entity
public class Bitacora {

	@Id
	private String id;
	
	/**
	 * This pattern only guides Spring when it binds request text to the field. It does not change
	 * how JPA stores the date.
	 */
	@DateTimeFormat(pattern="dd-MM-yyyy")
	private Date fecha;
	private String ruta;
	private String ip;
	private String accion;
	/**
	 * The time of day is kept as free text, separate from fecha, so nothing here checks its
	 * format.
	 */
	private String hora;
	
	/**
	 * Jackson leaves this back-reference out when it serializes a log entry, which avoids cycling
	 * back through the user.
	 */
	@ManyToOne
    @JoinColumn(name = "id_usuario")
    @JsonBackReference
    private Usuario usuario;

	/**
	 * Short form: ruta, ip, hora and usuario stay null.
	 */
	public Bitacora(String id, Date fecha, String accion) {
		super();
		this.id = id;
		this.fecha = fecha;
		this.accion = accion;
	}

	public String getId() {
		return id;
	}

	public Date getFecha() {
		return fecha;
	}

	public String getRuta() {
		return ruta;
	}

	public String getIp() {
		return ip;
	}

	public String getAccion() {
		return accion;
	}

	public String getHora() {
		return hora;
	}

	public Usuario getUsuario() {
		return usuario;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public void setRuta(String ruta) {
		this.ruta = ruta;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setAccion(String accion) {
		this.accion = accion;
	}

	public void setHora(String hora) {
		this.hora = hora;
	}

	public void setUsuario(Usuario usuario) {
		this.usuario = usuario;
	}

	/**
	 * Sets every field. Use this constructor when the route, IP, time and user are known at
	 * creation.
	 */
	public Bitacora(String id, Date fecha, String ruta, String ip, String accion, String hora, Usuario usuario) {
		super();
		this.id = id;
		this.fecha = fecha;
		this.ruta = ruta;
		this.ip = ip;
		this.accion = accion;
		this.hora = hora;
		this.usuario = usuario;
	}
	
	
	/**
	 * JPA requires this constructor to load rows.
	 */
	public Bitacora() {
		
	}
	
}
