/*
 * Flat patient projection: personal fields as Strings, an int tipo, a carrera id and a boolean
 * estado.
 */
package com.quararia.clinicafmpbackend.interfaces;

public interface IPacienteTipo {
    String getId();
    String getNombre();
    String getApellido();
    String getdue();
    String getdui();
    String getfNacimiento();
    String getEstadoCivil();
    String getDireccion();
    String getTelefono();
    String getGenero();
    int getTipo();
    String getIdCarrera();

    boolean getEstado();
}
