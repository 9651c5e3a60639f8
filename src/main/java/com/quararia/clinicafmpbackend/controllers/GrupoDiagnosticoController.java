/*
 * Manages diagnosis groups and reports over grouped census counts under /grupo-diagnostico. CRUD
 * and grouping requests go to GrupoDiagnosticoService and return either entities or a Mensaje,
 * while censos-agrupados returns a page of CensosAgrupados projections. The two report endpoints
 * share one flow. They map the requested tipo to an integer, fetch rows through reporteCensos and
 * reject an empty result with a 404 CustomException. They then render a PDF through the injected
 * ReporteGenerator, or an Excel workbook through its static exportToExcel. Every endpoint requires
 * ADMINISTRADOR or the matching 10_PRIMERAS_CAUSAS_DE_MORBILIDAD_* authority.
 */
package com.quararia.clinicafmpbackend.controllers;

import com.quararia.clinicafmpbackend.dtos.AgruparDto;
import com.quararia.clinicafmpbackend.dtos.GrupoDiagnosticoDto;
import com.quararia.clinicafmpbackend.dtos.Mensaje;
import com.quararia.clinicafmpbackend.dtos.ReporteDto;
import com.quararia.clinicafmpbackend.entities.GrupoDiagnostico;
import com.quararia.clinicafmpbackend.exceptions.CustomException;
import com.quararia.clinicafmpbackend.interfaces.CensosAgrupados;
import com.quararia.clinicafmpbackend.services.GrupoDiagnosticoService;
import com.quararia.clinicafmpbackend.utils.ReporteGenerator;

import jakarta.validation.Valid;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;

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
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin(origins = "*")
@RestController
@AllArgsConstructor
@RequestMapping("/grupo-diagnostico")
public class GrupoDiagnosticoController {
    private final GrupoDiagnosticoService grupoDiagnosticoService;
    private final ReporteGenerator reporteGenerator;

    /**
     * Returns GrupoDiagnostico entities directly rather than DTOs, so the entity's serialized
     * fields form the response body.
     */
    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('10_PRIMERAS_CAUSAS_DE_MORBILIDAD_VER')")
    @GetMapping("/grupos-paginados")
    public ResponseEntity<Page<GrupoDiagnostico>> gruposPaginados(
            Pageable pageable) {
        return ResponseEntity.ok(grupoDiagnosticoService.listar(pageable));
    }

    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('10_PRIMERAS_CAUSAS_DE_MORBILIDAD_CREAR')")
    @PostMapping("/nuevo")
    public ResponseEntity<Mensaje> crear(
            @Valid @RequestBody GrupoDiagnosticoDto grupoDiagnosticoDto) {
        return ResponseEntity.ok(grupoDiagnosticoService.crear(grupoDiagnosticoDto));
    }

    /**
     * The group to edit is identified from inside the body, since the path carries no id.
     */
    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('10_PRIMERAS_CAUSAS_DE_MORBILIDAD_EDITAR')")
    @PutMapping("/editar")
    public ResponseEntity<Mensaje> editar(
            @Valid @RequestBody GrupoDiagnosticoDto grupoDiagnosticoDto) {
        return ResponseEntity.ok(grupoDiagnosticoService.editar(grupoDiagnosticoDto));
    }

    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('10_PRIMERAS_CAUSAS_DE_MORBILIDAD_ELIMINAR')")
    @DeleteMapping("/eliminar/{id}")
    public ResponseEntity<Mensaje> eliminar(@PathVariable String id) {
        return ResponseEntity.ok(grupoDiagnosticoService.eliminar(id));
    }

    /**
     * Grouping reuses the create authority rather than having one of its own.
     */
    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('10_PRIMERAS_CAUSAS_DE_MORBILIDAD_CREAR')")
    @PostMapping("/agrupar")
    public ResponseEntity<Mensaje> agrupar(
            @Valid @RequestBody AgruparDto agruparDto) {
        return ResponseEntity.ok(grupoDiagnosticoService.agrupar(agruparDto));
    }

    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('10_PRIMERAS_CAUSAS_DE_MORBILIDAD_VER')")
    @GetMapping("/listall")
    public ResponseEntity<List<GrupoDiagnostico>> listar() {
        return ResponseEntity.ok(grupoDiagnosticoService.leer());
    }

    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('10_PRIMERAS_CAUSAS_DE_MORBILIDAD_VER')")
    @GetMapping("/censos-agrupados")
    public ResponseEntity<Page<CensosAgrupados>> censosAgrupados(
            @Param("fechaDesde") String fechaDesde,
            @Param("fechaHasta") String fechaHasta,
            @Param("tipo") Integer tipo,
            Pageable pageable
    ) {
        // The service takes the pageable before tipo, so the argument order differs from the
        // parameter order here; the dates stay strings and are not parsed at this layer.
        return ResponseEntity.ok(grupoDiagnosticoService.censosAgrupados(fechaDesde, fechaHasta, pageable, tipo));
    }
    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('10_PRIMERAS_CAUSAS_DE_MORBILIDAD_VER')")
    @PostMapping("/reporte")
    public ResponseEntity<byte[]> generarReporte(@Valid @RequestBody ReporteDto reporteDto) throws Exception {
        // tipo defaults to 0 and becomes 1 only on an exact, case-sensitive match of "Nuevo
        // Ingreso"; for example "nuevo ingreso" or any other label yields 0.
        Integer tipo = 0;
        if (reporteDto.tipo().equals("Nuevo Ingreso")) {
            tipo = 1;
        }
        List<?> lista = grupoDiagnosticoService.reporteCensos(reporteDto.fechaDesde(), reporteDto.fechaHasta(), tipo);
        // Failing before the data source is built means no empty PDF is produced; the client gets
        // a 404 with this message instead.
        if (lista.isEmpty()) {
            throw new CustomException(HttpStatus.NOT_FOUND, "No se encontraron datos para exportar el archivo. Por favor, ajusta los parámetros e inténtalo nuevamente.");
        }
        JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(lista);
        // The template and the logo are both classpath resources. The name reporte.pdf is handed
        // to the generator along with them.
        String rutaJRXML = "/reportes-prueba/DiezCausasDiagnostico.jrxml";
        String nombreArchivo = "reporte.pdf";
        Map<String, Object> parametros = new java.util.HashMap<>();
        // Load the logo image from the classpath
        try (InputStream logoStream = getClass().getResourceAsStream("/img/minerva.png")) {
            // The return sits inside the try block because the logo stream is closed when the
            // block exits, so the PDF must be rendered while the stream is still open.
            // getResourceAsStream yields null if the image is missing.
            parametros.put("urlImage", logoStream);
            parametros.put("fechaDesde", reporteDto.fechaDesde() != null ? reporteDto.fechaDesde().toString() : null);
            parametros.put("fechaHasta", reporteDto.fechaHasta() != null ? reporteDto.fechaHasta().toString() : null);
            // The title is the tipo label in upper case, so "Nuevo Ingreso" becomes "NUEVO
            // INGRESO". Null dates are passed as null parameters rather than as text.
            parametros.put("titulo", reporteDto.tipo().toUpperCase());
            return reporteGenerator.generarPDF(nombreArchivo, rutaJRXML, parametros, dataSource);
        }
    }

    @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('10_PRIMERAS_CAUSAS_DE_MORBILIDAD_VER')")
    @PostMapping("/generar-excel")
    public ResponseEntity<byte[]> exportToExcel(@Valid @RequestBody ReporteDto reporteDto) {
        List<String> columnHeaders = Arrays.asList("MORBILIDAD", "CANTIDAD");
        Integer tipo = 0;
        // Uses the same tipo mapping as the PDF report: only the exact label "Nuevo Ingreso"
        // selects 1.
        if (reporteDto.tipo().equals("Nuevo Ingreso")) {
            tipo = 1;
        }
        List<CensosAgrupados> data = grupoDiagnosticoService.reporteCensos(reporteDto.fechaDesde(), reporteDto.fechaHasta(), tipo);
        if (data.isEmpty()) {
            throw new CustomException(HttpStatus.NOT_FOUND, "No se encontraron datos para exportar el archivo. Por favor, ajusta los parámetros e inténtalo nuevamente.");
        }
        List<List<Object>> dataList = new ArrayList<>();
        // Each row holds the group name and then the count, matching the order of the two headers,
        // so a change to the columns must be made in both places.
        for (CensosAgrupados dto : data) {
            dataList.add(Arrays.asList(dto.getNombreGrupo(),dto.getCantidad()));
        }
        // exportToExcel is called statically, unlike generarPDF, which goes through the injected
        // instance. The last argument is a descriptive title passed to the generator.
        byte[] excelData = ReporteGenerator.exportToExcel(columnHeaders, dataList, "Reporte de las 10 primeras causas de diagnóstico");
        HttpHeaders headers = new HttpHeaders();
        // Octet-stream with an attachment disposition makes clients download the bytes as
        // Causas.xlsx instead of displaying them.
        headers.setContentType(MediaType.APPLICATION_OCTET_STREAM);
        headers.setContentDispositionFormData("attachment", "Causas.xlsx");
        return new ResponseEntity<>(excelData, headers, HttpStatus.OK);
    }

}
