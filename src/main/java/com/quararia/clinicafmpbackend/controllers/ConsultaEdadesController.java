/*
 * Serves the consultation-by-age report at /consulta-edades as a paged listing, a PDF and an Excel
 * workbook. The listing takes its rows from ReporteService.consultaEdad, and both exports from
 * reporteConsultaEdad, using the date range in a ReporteDto body. The exports reject an empty
 * result with a NOT_FOUND CustomException, then hand rows to ReporteGenerator: a JRXML template
 * with logo and date parameters for the PDF, or header and row lists for the workbook.
 */
package com.quararia.clinicafmpbackend.controllers;

import com.quararia.clinicafmpbackend.dtos.ReporteDto;
import com.quararia.clinicafmpbackend.exceptions.CustomException;
import com.quararia.clinicafmpbackend.interfaces.IConsultaEdad;
import com.quararia.clinicafmpbackend.services.ReporteService;
import com.quararia.clinicafmpbackend.utils.ReporteGenerator;

import jakarta.validation.Valid;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.RequiredArgsConstructor;

import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.repository.query.Param;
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
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequiredArgsConstructor
@CrossOrigin(origins = "*")
@RequestMapping("/consulta-edades")
public class ConsultaEdadesController {

    // --------- Generador de reportes ---------

    private final ReporteService reporteService;
    private final ReporteGenerator reporteGenerator;

    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('CONSULTA_MEDICA_POR_EDAD')")
    @GetMapping("/consultaEdad")
    public ResponseEntity<Page<IConsultaEdad>> listar(@Param(value = "fechaDesde") String fechaDesde, @Param(value = "fechaHasta") String fechaHasta, Pageable pageable) {
        // Dates bind as optional Strings by parameter name, since MVC does not read @Param, and
        // reach the service unparsed.
        return ResponseEntity.ok(reporteService.consultaEdad(fechaDesde, fechaHasta, pageable));
    }

    // --------- Generadores de reportes ---------

    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('CONSULTA_MEDICA_POR_EDAD')")
    @PostMapping("/reporte")
    public ResponseEntity<byte[]> generarReporte(@Valid @RequestBody ReporteDto reporteDto) throws Exception {

        System.out.println(reporteDto);

        List<?> lista = reporteService.reporteConsultaEdad(reporteDto.fechaDesde(), reporteDto.fechaHasta());
        if (lista.isEmpty()) {
            throw new CustomException(HttpStatus.NOT_FOUND, "No se encontraron datos para exportar el archivo. Por favor, ajusta los parámetros e inténtalo nuevamente.");
        }
        // JasperReports reads each element's bean properties by the field names the template
        // declares.
        JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(lista);

        String rutaJRXML = "/reportes-prueba/consultaEdad.jrxml";
        String nombreArchivo = "reporte.pdf";

        Map<String, Object> parametros = new HashMap<>();

        // Try-with-resources closes the logo stream once generarPDF returns, so the report must
        // read the image during that call; getResourceAsStream yields null if the image is not on
        // the classpath.
        try (InputStream logoStream = getClass().getResourceAsStream("/img/minerva.png")) {
            parametros.put("urlImage", logoStream);

            // Each bound goes to the template as its toString() text, or null when absent.
            parametros.put("fechaDesde", reporteDto.fechaDesde() != null ? reporteDto.fechaDesde().toString() : null);
            parametros.put("fechaHasta", reporteDto.fechaHasta() != null ? reporteDto.fechaHasta().toString() : null);

            return reporteGenerator.generarPDF(nombreArchivo, rutaJRXML, parametros, dataSource);
        }
    }

    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('CONSULTA_MEDICA_POR_EDAD')")
    @PostMapping("/generar-excel")
    public ResponseEntity<byte[]> exportToExcel(@Valid @RequestBody ReporteDto reporteDto) {

        // Header order must match the values added for each row below: source, total, the two sex
        // totals, then the four age bands.
        List<String> columnHeaders = Arrays.asList("Expediente", "TOTAL", "TOTAL MASCULINO", "TOTAL FEMENINO",
                "15 - 30ª", "31 - 45ª", "46 - 60ª", "61 - 85ª");

        List<IConsultaEdad> data = reporteService.reporteConsultaEdad(reporteDto.fechaDesde(), reporteDto.fechaHasta());

        if (data.isEmpty()) {
            throw new CustomException(HttpStatus.NOT_FOUND, "No se encontraron datos para exportar el archivo. Por favor, ajusta los parámetros e inténtalo nuevamente.");
        }

        List<List<Object>> dataList = new ArrayList<>();
        for (IConsultaEdad dto : data) {
            // Arrays.asList gives a fixed-size list per row, one entry per header.
            dataList.add(Arrays.asList(
                    dto.getfuente(),
                    dto.getcantidad(),
                    dto.getcantidad_masculinos(),
                    dto.getcantidad_femeninos(),
                    dto.getedad1(),
                    dto.getedad2(),
                    dto.getedad3(),
                    dto.getedad4()
            ));
        }

        byte[] excelData = ReporteGenerator.exportToExcel(columnHeaders, dataList, "Reporte Consulta Medica por Edad");

        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_OCTET_STREAM);
        // Marks the body as a download named ConsultaMedicaEdad.xlsx; with the octet-stream type
        // the client relies on the file name for the format.
        headers.setContentDispositionFormData("attachment", "ConsultaMedicaEdad.xlsx");

        return new ResponseEntity<>(excelData, headers, HttpStatus.OK);
    }

}
