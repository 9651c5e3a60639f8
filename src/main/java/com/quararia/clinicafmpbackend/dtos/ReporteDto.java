package com.quararia.clinicafmpbackend.dtos;

import java.time.LocalDate;

/**
 * Date range of a report; tipo selects the kind of patient where a report reads it.
 */
public record ReporteDto(LocalDate fechaDesde, LocalDate fechaHasta, String tipo) {
}
