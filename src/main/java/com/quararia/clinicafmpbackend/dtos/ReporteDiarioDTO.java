/*
 * Holds per-day totals for each procedure type along with an overall total. It has no logic of its
 * own and is filled through its builder.
 */
package com.quararia.clinicafmpbackend.dtos;

import java.time.LocalDate;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
@Getter
@Setter
public class ReporteDiarioDTO {

    private LocalDate fecha;
    private Integer curaciones;
    private Integer inyectables;
    private Integer tensionArterial;
    private Integer temperatura;
    private Integer peso;
    private Integer talla;
    private Integer masaCorporal;
    /**
     * No code here computes total from the other counts; the caller sets it.
     */
    private Integer total;

}
