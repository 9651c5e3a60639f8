/*
 * Declares reporting queries: age-based consultation queries as a paged or list result, totals
 * between two dates as one ReporteTotalesDTO, and a list of ReporteDiarioDTO from
 * obtenerTotalesPorMes.
 */
package com.quararia.clinicafmpbackend.services;

import com.quararia.clinicafmpbackend.dtos.ReporteDiarioDTO;
import com.quararia.clinicafmpbackend.dtos.ReporteTotalesDTO;
import com.quararia.clinicafmpbackend.interfaces.IConsultaEdad;

import java.time.LocalDate;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface ReporteService {
  /**
   * Both dates are passed as strings.
   */
  Page<IConsultaEdad> consultaEdad(String fechaDesde, String fechaHasta, Pageable pageable);
  ReporteTotalesDTO obtenerTotalesEntreFechas(LocalDate fechaInicio, LocalDate fechaFin);
  List<ReporteDiarioDTO> obtenerTotalesPorMes(LocalDate startDate, LocalDate endDate);
  /**
   * Serves as the list counterpart of consultaEdad, taking LocalDate bounds and no Pageable.
   */
  List<IConsultaEdad> reporteConsultaEdad (LocalDate startDate, LocalDate endDate);
}
