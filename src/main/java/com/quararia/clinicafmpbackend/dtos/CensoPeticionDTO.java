/*
 * Receives a consultation census request in which the referral, certificacion, expediente, health
 * staff and medical shift arrive only as String identifiers. Validation annotations check the date
 * and the two free-text fields when the request is bound. The caller must look those identifiers
 * up and pass the resulting entities to toEntitySave, which copies the scalar fields and attaches
 * the supplied entities to a new CensoDiarioDeConsulta.
 */
package com.quararia.clinicafmpbackend.dtos;

import com.quararia.clinicafmpbackend.entities.CensoDiarioDeConsulta;
import com.quararia.clinicafmpbackend.entities.Certificacion;
import com.quararia.clinicafmpbackend.entities.Expediente;
import com.quararia.clinicafmpbackend.entities.JornadaMedica;
import com.quararia.clinicafmpbackend.entities.PersonalSalud;
import com.quararia.clinicafmpbackend.entities.Referencia;
import com.quararia.clinicafmpbackend.enums.Vicio;

import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Pattern;
import jakarta.validation.constraints.Size;

import java.time.LocalDate;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

import org.springframework.format.annotation.DateTimeFormat;

@Builder
public class CensoPeticionDTO {

    @Getter @Setter private String id;
    @Getter @Setter
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @NotNull(message = "La fecha es obligatoria")
    private LocalDate fecha;
    @Getter @Setter private boolean emergencia;
    @Getter @Setter private boolean incapacidad;
    @Getter @Setter private boolean primeraconsulta;
    @Getter @Setter private String diagnostico;
    @Getter @Setter private int numReceta;
    /**
     * Both constraints accept null. A non-null value needs 2 to 50 characters made only of
     * letters, accented Spanish vowels, ü, ñ and spaces, so "Bajo peso" passes, "A" fails the size
     * check and "Normal1" fails the pattern. The pattern alone allows empty text, but the minimum
     * size rejects it.
     */
    @Getter @Setter @Size(min = 2, max = 50, message = "El estado nutricional debe tener entre 2 y 50 caracteres.")
    @Pattern(regexp = "^[A-Za-záéíóúüñÁÉÍÓÚÜÑ ]*$", message = "El estado nutricional debe incluir únicamente letras y espacios.")
    private String estadoNutricional;
    @Getter @Setter @Size(min = 2, max = 50, message = "El área debe tener entre 2 y 50 caracteres.")
    @Pattern(regexp = "^[A-Za-záéíóúüñÁÉÍÓÚÜÑ ]*$", message = "El área debe contener solo letras y espacios.")
    private String area;
    @Getter @Setter private Vicio vicio;

    /**
     * These are identifiers only. toEntitySave never reads these fields, so they matter only to
     * the caller that resolves them into entities.
     */
    @Getter @Setter private String referencia;
    @Getter @Setter private String certificacion;
    @Getter @Setter private String expediente;
    @Getter @Setter private String personalSalud;
    @Getter @Setter private String jornadaMedica;

    /**
     * The arguments are attached exactly as passed, in the order referral, certificacion,
     * expediente, health staff, shift. Each has a distinct type, so swapping them would not
     * compile.
     */
    public CensoDiarioDeConsulta toEntitySave(Referencia buscarRef, Certificacion buscarCert, Expediente buscarExp, PersonalSalud buscarPS, JornadaMedica buscarJor){
        return CensoDiarioDeConsulta.builder()
                .id(id)
                .fecha(fecha)
                .emergencia(emergencia)
                .incapacidad(incapacidad)
                .primeraconsulta(primeraconsulta)
                .diagnostico(diagnostico)
                .numReceta(numReceta)
                .estadoNutricional(estadoNutricional)
                .area(area)
                .vicio(vicio)
                .referencia(buscarRef)
                .certificacion(buscarCert)
                .expediente(buscarExp)
                .personalSalud(buscarPS)
                .jornadaMedica(buscarJor)
                .build();

    }
}
