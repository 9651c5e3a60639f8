/*
 * Persists a patient's certification with a number, a date and two status flags. It converts to a
 * CertificacionDTO that carries a simplified view of the patient.
 */
package com.quararia.clinicafmpbackend.entities;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.quararia.clinicafmpbackend.dtos.CertificacionDTO;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.time.LocalDate;
import java.util.List;

@Entity
@Builder
@Getter
@AllArgsConstructor
@NoArgsConstructor
@Setter
public class Certificacion {

    @Id
    private String id;
    /**
     * The generated schema puts a unique constraint on this column, so saving a second
     * certification with the same number fails in the database.
     */
    @Column(unique = true)
    private String numeroExpediente;
    private LocalDate fecha;
    private Boolean certificado;
    private Boolean estado;

    @ManyToOne
    @JoinColumn(name = "paciente_id")
    private Paciente paciente;

    /**
     * CensoDiarioDeConsulta.certificacion owns the certificacion_id column. Persist, merge and
     * remove on a certification cascade to these consultations, and the list is left out of JSON.
     */
    @OneToMany(mappedBy = "certificacion", cascade = CascadeType.ALL)
    @JsonIgnore
    private List<CensoDiarioDeConsulta> consulta;

    /**
     * paciente must not be null, because toDTOSimple is called on it directly. The consulta list
     * is not included.
     */
    public CertificacionDTO toDTO() {
        return CertificacionDTO.builder()
                .id(this.id)
                .numeroExpediente(this.numeroExpediente)
                .fecha(this.fecha)
                .certificado(this.certificado)
                .estado(this.estado)
                .paciente(this.paciente.toDTOSimple())
                .build();
    }
}
