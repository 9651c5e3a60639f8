package com.quararia.clinicafmpbackend.dtos;

import java.time.LocalDate;

/**
 * Date range of the referrals report.
 */
public record ReporteReferenciaDTO(LocalDate fechaInicio, LocalDate fechaFin) {
}
