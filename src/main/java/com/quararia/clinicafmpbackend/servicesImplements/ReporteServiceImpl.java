/*
 * Builds clinic activity reports from four repositories: counts of curaciones and inyectables,
 * summed activity totals, and age-based consultation rows. obtenerTotalesEntreFechas queries each
 * count source once for the whole date range and folds the results into one ReporteTotalesDTO
 * whose total is the sum of all seven figures. obtenerTotalesPorMes expands the range into single
 * days with generarFechasDelMes and runs the same three queries for each day, yielding one
 * ReporteDiarioDTO per date in calendar order. The two age-consultation methods hand straight off
 * to ConsultaEdadRepository: one paged with string dates, one as a full list with LocalDate
 * bounds.
 */
package com.quararia.clinicafmpbackend.servicesImplements;

import com.quararia.clinicafmpbackend.dtos.ReporteDiarioDTO;
import com.quararia.clinicafmpbackend.dtos.ReporteTotalesDTO;
import com.quararia.clinicafmpbackend.interfaces.ActividadesTotales;
import com.quararia.clinicafmpbackend.interfaces.IConsultaEdad;
import com.quararia.clinicafmpbackend.repositories.ActividadesRepository;
import com.quararia.clinicafmpbackend.repositories.ConsultaEdadRepository;
import com.quararia.clinicafmpbackend.repositories.CuracionesRepository;
import com.quararia.clinicafmpbackend.repositories.InyectableRepository;
import com.quararia.clinicafmpbackend.services.ReporteService;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class ReporteServiceImpl implements ReporteService {
    /**
     * All four final fields are filled by the Lombok-generated constructor that takes every field,
     * so Spring injects each repository through it.
     */
    private final CuracionesRepository curacionesRepository;
    private final InyectableRepository inyectableRepository;
    private final ActividadesRepository actividadesRepository;
    private final ConsultaEdadRepository consultaEdadRepository;

    @Override
    public Page<IConsultaEdad> consultaEdad(String fechaDesde, String fechaHasta, Pageable pageable){
        // The dates stay as the caller's strings and paging is left entirely to the repository
        // query, so the returned Page holds whatever slice pageable asks for.
        return  consultaEdadRepository.consultaEdad2(fechaDesde,fechaHasta, pageable);
    }
    @Override
    public ReporteTotalesDTO obtenerTotalesEntreFechas(LocalDate fechaInicio, LocalDate fechaFin) {
        Integer totalCuraciones = curacionesRepository.countCuracionesBetweenFechas(fechaInicio, fechaFin);
        Integer totalInyectables = inyectableRepository.countInyectablesBetweenFechas(fechaInicio, fechaFin);

        // One call returns all five activity sums for the range; each sum may come back null, and
        // every null is turned into 0 both in its own field and in the total.
        ActividadesTotales totalActividades = actividadesRepository.getTotalesEntreFechas(fechaInicio, fechaFin);

        // Example: 5 curaciones, 3 inyectables, tension arterial 10 and the other four sums null
        // gives total 5 + 3 + 10 + 0 + 0 + 0 + 0 = 18.
        return ReporteTotalesDTO.builder()
                .curaciones(totalCuraciones)
                .inyectables(totalInyectables)
                .tensionArterial(totalActividades.getTotalTensionArterial() != null ? totalActividades.getTotalTensionArterial().intValue() : 0)
                .temperatura(totalActividades.getTotalTemperatura() != null ? totalActividades.getTotalTemperatura().intValue() : 0)
                .peso(totalActividades.getTotalPeso() != null ? totalActividades.getTotalPeso().intValue() : 0)
                .talla(totalActividades.getTotalTalla() != null ? totalActividades.getTotalTalla().intValue() : 0)
                .masaCorporal(totalActividades.getTotalMasaCorporal() != null ? totalActividades.getTotalMasaCorporal().intValue() : 0)
                .total(
                        totalCuraciones
                                + totalInyectables
                                + (totalActividades.getTotalTensionArterial() != null ? totalActividades.getTotalTensionArterial().intValue() : 0)
                                + (totalActividades.getTotalTemperatura() != null ? totalActividades.getTotalTemperatura().intValue() : 0)
                                + (totalActividades.getTotalPeso() != null ? totalActividades.getTotalPeso().intValue() : 0)
                                + (totalActividades.getTotalTalla() != null ? totalActividades.getTotalTalla().intValue() : 0)
                                + (totalActividades.getTotalMasaCorporal() != null ? totalActividades.getTotalMasaCorporal().intValue() : 0)

                ).build();
    }

    @Override
    public List<ReporteDiarioDTO> obtenerTotalesPorMes(LocalDate fechaInicio, LocalDate fechaFin) {
        // Both ends are included, so 1 to 31 January yields 31 dates and 93 repository calls,
        // three per day.
        List<LocalDate> fechasDelMes = generarFechasDelMes(fechaInicio, fechaFin);
        List<ReporteDiarioDTO> reporteDiarioDTOs = new ArrayList<>();

        for (LocalDate fecha : fechasDelMes) {
            // Passing the same date as start and end limits each query to that one day.
            Integer totalCuraciones = curacionesRepository.countCuracionesBetweenFechas(fecha, fecha);
            Integer totalInyectables = inyectableRepository.countInyectablesBetweenFechas(fecha, fecha);

            ActividadesTotales totalActividades = actividadesRepository.getTotalesEntreFechas(fecha, fecha);

            ReporteDiarioDTO reporteDiarioDTO = ReporteDiarioDTO.builder()
                    .fecha(fecha)
                    .curaciones(totalCuraciones)
                    .inyectables(totalInyectables)
                    .tensionArterial(totalActividades.getTotalTensionArterial() != null ? totalActividades.getTotalTensionArterial().intValue() : 0)
                    .temperatura(totalActividades.getTotalTemperatura() != null ? totalActividades.getTotalTemperatura().intValue() : 0)
                    .peso(totalActividades.getTotalPeso() != null ? totalActividades.getTotalPeso().intValue() : 0)
                    .talla(totalActividades.getTotalTalla() != null ? totalActividades.getTotalTalla().intValue() : 0)
                    .masaCorporal(totalActividades.getTotalMasaCorporal() != null ? totalActividades.getTotalMasaCorporal().intValue() : 0)
                    .total(totalCuraciones
                            + totalInyectables
                            + (totalActividades.getTotalTensionArterial() != null ? totalActividades.getTotalTensionArterial().intValue() : 0)
                            + (totalActividades.getTotalTemperatura() != null ? totalActividades.getTotalTemperatura().intValue() : 0)
                            + (totalActividades.getTotalPeso() != null ? totalActividades.getTotalPeso().intValue() : 0)
                            + (totalActividades.getTotalTalla() != null ? totalActividades.getTotalTalla().intValue() : 0)
                            + (totalActividades.getTotalMasaCorporal() != null ? totalActividades.getTotalMasaCorporal().intValue() : 0)
                    )
                    .build();

            reporteDiarioDTOs.add(reporteDiarioDTO);
        }

        // Empty when fechaInicio is after fechaFin, because then no dates are generated.
        return reporteDiarioDTOs;
    }
    @Override
    public List<IConsultaEdad> reporteConsultaEdad(LocalDate fechaDesde, LocalDate fechaHasta) {
        // Unlike consultaEdad, this returns every matching row at once with no paging.
        return consultaEdadRepository.consultaEdad(fechaDesde, fechaHasta);
    }

    /**
     * Walks day by day from fechaInicio up to and including fechaFin; equal dates give one entry,
     * a start after the end gives an empty list, and a null argument throws at isAfter.
     */
    private List<LocalDate> generarFechasDelMes(LocalDate fechaInicio, LocalDate fechaFin) {
        List<LocalDate> fechas = new ArrayList<>();
        LocalDate fechaActual = fechaInicio;

        while (!fechaActual.isAfter(fechaFin)) {
            fechas.add(fechaActual);
            fechaActual = fechaActual.plusDays(1);
        }

        return fechas;
    }
}
