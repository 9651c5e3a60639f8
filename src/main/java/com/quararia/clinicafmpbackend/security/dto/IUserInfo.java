/*
 * Read-only projection of a user's role name, surname and given name.
 */
package com.quararia.clinicafmpbackend.security.dto;

public interface IUserInfo {

    String getNombreRol();

    String getApellido();

    String getNombre();

}
