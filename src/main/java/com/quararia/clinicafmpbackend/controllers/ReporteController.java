/*
 * Exposes the /reporte REST endpoints. Two GET queries return activity totals for a date range
 * from ReporteService. Three POST endpoints take a validated ReporteDto and fetch census rows from
 * CensoDiarioDeConsultaService, then return them as JSON, render them to PDF, or export them as a
 * spreadsheet through ReporteGenerator. Each endpoint is guarded by its own PreAuthorize
 * expression. Both file exports reject an empty result with a NOT_FOUND CustomException before any
 * document is built. The three collaborators are final fields set once by the constructor.
 */
package com.quararia.clinicafmpbackend.controllers;

import com.quararia.clinicafmpbackend.dtos.ReporteDiarioDTO;
import com.quararia.clinicafmpbackend.dtos.ReporteDto;
import com.quararia.clinicafmpbackend.dtos.ReporteTotalesDTO;
import com.quararia.clinicafmpbackend.exceptions.CustomException;
import com.quararia.clinicafmpbackend.interfaces.ICensoReporte;
import com.quararia.clinicafmpbackend.services.CensoDiarioDeConsultaService;
import com.quararia.clinicafmpbackend.services.ReporteService;
import com.quararia.clinicafmpbackend.utils.ReporteGenerator;

import jakarta.validation.Valid;

import java.io.InputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@CrossOrigin(origins = "*")
@RequestMapping("/reporte")
public class ReporteController {

    private final ReporteService reporteService;
    private final CensoDiarioDeConsultaService censoService;
    private final ReporteGenerator reporteGenerator;

    /**
     * Open to administrators or to holders of either the totals or the daily activity permission,
     * so the daily-only permission reaches this endpoint but not /totales-mes.
     */
    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('ACTIVIDADES_MEDICAS_TOTALES_VER') or hasAuthority('ACTIVIDADES_MEDICAS_DIARIAS_VER')")
    @GetMapping("/totales")
    public ResponseEntity<ReporteTotalesDTO> obtenerTotales(
            @RequestParam("fechaInicio") LocalDate fechaInicio,
            @RequestParam("fechaFin") LocalDate fechaFin) {

        // Both dates are required query parameters and are passed to the service unchanged, which
        // computes the totals for that range.
        return ResponseEntity.ok(reporteService.obtenerTotalesEntreFechas(fechaInicio, fechaFin));
    }

    //Necesitas ROL
    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('ACTIVIDADES_MEDICAS_TOTALES_VER')")
    @GetMapping("/totales-mes")
    public ResponseEntity<List<ReporteDiarioDTO>> obtenerTotalesDiarios(
            @RequestParam("fechaInicio") LocalDate fechaInicio,
            @RequestParam("fechaFin") LocalDate fechaFin) {
        // Returns the list of ReporteDiarioDTO rows that obtenerTotalesPorMes computes for the
        // given range.
        return ResponseEntity.ok(reporteService.obtenerTotalesPorMes(fechaInicio, fechaFin));
    }

    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('REPORTE_CENSO_MEDICO')")
    @PostMapping("/lista-censo")
    public ResponseEntity<List<ICensoReporte>> reporteCensos(
            @Valid @RequestBody ReporteDto reporteDto) {
        // Returns the census rows as JSON. The same service call feeds the PDF and spreadsheet
        // exports below, so all three endpoints work from the same data for a given ReporteDto.
        return ResponseEntity.ok(censoService.censoMedicoReporte(reporteDto));
    }

    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('REPORTE_CENSO_MEDICO')")
    @PostMapping("/reporte-censo")
    public ResponseEntity<byte[]> generarReporte(
            @Valid @RequestBody ReporteDto reporteDto) throws Exception {
        //Obtenemos lista
        List<?> lista = censoService.censoMedicoReporte(reporteDto);
        // Checked before the data source is built, so no report is rendered from an empty result.
        if (lista.isEmpty()) {
            throw new CustomException(HttpStatus.NOT_FOUND,
                    "No se encontraron datos para exportar el archivo. Por favor, ajusta los parámetros e inténtalo nuevamente.");
        }
        // Jasper reads each row through its bean properties, so the field names in
        // CensoMedico.jrxml must match the row getters.
        JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(lista);
        //Rutas
        String rutaJRXML = "/reportes-prueba/CensoMedico.jrxml";
        String nombreArchivo = "reporte.pdf";

        Map<String, Object> parametros = new HashMap<>();
        // The try-with-resources closes the logo stream once generarPDF returns or throws, so the
        // image must be consumed during generation. If the resource is absent, the stream is null
        // and null is stored as the parameter.
        try (InputStream logoStream = getClass().getResourceAsStream("/img/minerva.png")) {
            parametros.put("urlImage", logoStream);

            // The optional dates are passed as their toString text, or as null when absent, so the
            // template receives strings rather than date objects.
            parametros.put("fechaDesde", reporteDto.fechaDesde() != null ? reporteDto.fechaDesde().toString() : null);
            parametros.put("fechaHasta", reporteDto.fechaHasta() != null ? reporteDto.fechaHasta().toString() : null);
            // tipo must be non-null here, and it becomes the upper-cased title; for example,
            // consulta becomes CONSULTA.
            parametros.put("titulo", reporteDto.tipo().toUpperCase());
            return reporteGenerator.generarPDF(nombreArchivo, rutaJRXML, parametros, dataSource);
        }
    }

    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('REPORTE_CENSO_MEDICO')")
    @PostMapping("/generar-excel")
    public ResponseEntity<byte[]> exportToExcel(@Valid @RequestBody ReporteDto reporteDto) {
        //Nombre de columnas
        List<String> columnHeaders = Arrays.asList("Masculino", "Femenino", "Trabajador",
                "Estudiante", "Nuevo Ingreso", "Otro", "Primera Consulta",
                "Consulta Subsecuente", "Ordinario",
                "Emergencia", "No. de Recetas", "Incapacidades", "Referencias");

        //Obtenmos data
        List<ICensoReporte> data = censoService.censoMedicoReporte(reporteDto);
        if (data.isEmpty()) {
            throw new CustomException(HttpStatus.NOT_FOUND,
                    "No se encontraron datos para exportar el archivo. Por favor, ajusta los parámetros e inténtalo nuevamente.");
        }

        List<List<Object>> dataList = new ArrayList<>();

        // Convertir la lista de ICensoReporte en una lista de listas de objetos para exportar a Excel
        for (ICensoReporte dto : data) {
            // Each census row becomes a fixed-size list of 13 values in header order.
            dataList.add(Arrays.asList(
                    dto.getMasculino(),
                    dto.getFemenino(),
                    dto.getTrabajadores(),
                    dto.getEstudiantes(),
                    dto.getNuevoIngreso(),
                    dto.getOtros(),
                    dto.getPrimeraConsulta(),
                    dto.getConsultaSubsecuente(),
                    dto.getOrdinario(),
                    dto.getEmergencia(),
                    dto.getNumRecetas(),
                    dto.getIncapacidades(),
                    dto.getReferencias()
            ));
        }

        byte[] excelData = reporteGenerator.exportToExcel(columnHeaders, dataList, "Censo Medico");

        HttpHeaders headers = new HttpHeaders();
        // Octet-stream content with a Content-Disposition filename makes the response a file
        // download named Causas.xlsx.
        headers.setContentType(MediaType.APPLICATION_OCTET_STREAM);
        headers.setContentDispositionFormData("attachment", "Causas.xlsx");

        return new ResponseEntity<>(excelData, headers, HttpStatus.OK);
    }

    public ReporteController(final ReporteService reporteService, final CensoDiarioDeConsultaService censoService,
                             final ReporteGenerator reporteGenerator) {
        this.reporteService = reporteService;
        this.censoService = censoService;
        this.reporteGenerator = reporteGenerator;
    }
}
