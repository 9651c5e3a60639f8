/*
 * Carries integer counts for a set of measurement categories plus a total; Lombok generates
 * getters, setters and a builder, and nothing here computes or checks the total.
 */
package com.quararia.clinicafmpbackend.dtos;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Getter @Setter @Builder
public class ReporteTotalesDTO {
	private Integer curaciones;
    private Integer inyectables;
    private Integer tensionArterial;
    private Integer temperatura;
    private Integer peso;
    private Integer talla;
    private Integer masaCorporal;
    private Integer total;
}
