/*
 * Filled by CertificacionRepository.listaPacientesNI, where nombreCertificacion holds the file
 * number, a dash and the patient's name.
 */
package com.quararia.clinicafmpbackend.interfaces;

public interface INuevoIngresoCombo {
    String getId();
    String getNombreCertificacion();
}
