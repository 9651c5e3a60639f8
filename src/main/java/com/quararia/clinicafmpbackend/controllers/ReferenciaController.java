/*
 * Handles Referencia records under /referencia. Create, read, update, delete and the listings go
 * to ReferenciaService, while two POST endpoints turn a date-range query into a downloadable PDF
 * or Excel file. Both exports call the list-returning ConsultaReferencias(fechaInicio, fechaFin)
 * and reject an empty result with a NOT_FOUND CustomException. They then hand the rows to
 * ReporteGenerator: the PDF through a JasperReports bean data source, the Excel as plain rows with
 * a total row appended. Every handler requires the ADMINISTRADOR role or the single
 * REFERENCIAS_SEGUN_ESPECIALIDAD authority.
 */
package com.quararia.clinicafmpbackend.controllers;

import com.quararia.clinicafmpbackend.dtos.ReferenciaDTO;
import com.quararia.clinicafmpbackend.dtos.ReporteReferenciaDTO;
import com.quararia.clinicafmpbackend.exceptions.CustomException;
import com.quararia.clinicafmpbackend.interfaces.IConsultaReferencia;
import com.quararia.clinicafmpbackend.interfaces.IReferencia;
import com.quararia.clinicafmpbackend.services.ReferenciaService;
import com.quararia.clinicafmpbackend.utils.IdGenerator;
import com.quararia.clinicafmpbackend.utils.ReporteGenerator;

import jakarta.validation.Valid;

import java.io.InputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;

import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@CrossOrigin({"*"})
@RequestMapping({"/referencia"})
@AllArgsConstructor
public class ReferenciaController {
   private final ReferenciaService referenciaService;
   private final IdGenerator idGenerator;
   // ReporteGenerator builds the PDF through this instance, while the Excel export calls its
   // static exportToExcel.
   private final ReporteGenerator reporteGenerator;

   @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('REFERENCIAS_SEGUN_ESPECIALIDAD')")
   @GetMapping
   public ResponseEntity<Page<ReferenciaDTO>> leer(Pageable pageable) {
      return ResponseEntity.ok(this.referenciaService.leer(pageable));
   }

   @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('REFERENCIAS_SEGUN_ESPECIALIDAD')")
   @PostMapping
   public ResponseEntity<ReferenciaDTO> crear(@Valid @RequestBody ReferenciaDTO referencia) {
      // Only a null id is replaced by IdGenerator. Validation has already run on the body, so this
      // branch is reached only when ReferenciaDTO's constraints allow a null id.
      if (referencia.getId() == null) {
         referencia.setId(this.idGenerator.generateCustomId());
      }

      return ResponseEntity.ok(this.referenciaService.crear(referencia));
   }

   @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('REFERENCIAS_SEGUN_ESPECIALIDAD')")
   @GetMapping({"/{id}"})
   public ResponseEntity<ReferenciaDTO> leerPorID(@PathVariable String id) {
      return ResponseEntity.ok(this.referenciaService.leerPorID(id));
   }

   @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('REFERENCIAS_SEGUN_ESPECIALIDAD')")
   @PutMapping({"/{id}"})
   public ResponseEntity<ReferenciaDTO> actualizar(@PathVariable String id, @Valid @RequestBody ReferenciaDTO referencia) {
      return ResponseEntity.ok(this.referenciaService.actualizar(id, referencia));
   }

   @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('REFERENCIAS_SEGUN_ESPECIALIDAD')")
   @DeleteMapping({"/{id}"})
   public ResponseEntity<ReferenciaDTO> eliminar(@PathVariable String id) {
      return ResponseEntity.ok(this.referenciaService.eliminar(id));
   }

   // Returns every IReferencia from listarRef as one unpaged list.
   @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('REFERENCIAS_SEGUN_ESPECIALIDAD')")
   @GetMapping({"/listarReferencia"})
   public ResponseEntity<List<IReferencia>> listaReferencias() {
      return ResponseEntity.ok(this.referenciaService.listarRef());
   }

   // Both dates are required query parameters, so a request missing either one is rejected before
   // the service is called. This handler uses the paged overload of ConsultaReferencias, unlike
   // the two export endpoints.
   @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('REFERENCIAS_SEGUN_ESPECIALIDAD')")
   @GetMapping("/ConsultaReferencias")
   public ResponseEntity<Page<IConsultaReferencia>> obtenerDatosPorFecha(
           @RequestParam(name = "fechaInicio") LocalDate fechaInicio,
           @RequestParam(name = "fechaFin") LocalDate fechaFin,
           Pageable pageable) {
      return ResponseEntity.ok(referenciaService.ConsultaReferencias(fechaInicio, fechaFin, pageable));
   }

   // Takes no dates from the request, only paging. The range is left entirely to
   // ConsultaReferenciasanioActual.
   @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('REFERENCIAS_SEGUN_ESPECIALIDAD')")
   @GetMapping("/ConsultaReferenciasanioActual")
   public ResponseEntity<Page<IConsultaReferencia>> obtenerDatos( Pageable pageable) {
      return ResponseEntity.ok(referenciaService.ConsultaReferenciasanioActual(pageable));
   }

   @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('REFERENCIAS_SEGUN_ESPECIALIDAD')")
   @PostMapping({"/reporte"})
   public ResponseEntity<byte[]> generarReporte(@Valid @RequestBody ReporteReferenciaDTO reporteDto) throws Exception {
      // The two-argument overload returns an unpaged list, so the report covers every matching row
      // rather than a single page.
      List<?> lista = referenciaService.ConsultaReferencias(
              reporteDto.fechaInicio(),
              reporteDto.fechaFin());

      // Checking before the report is built turns an empty range into a 404 with a readable
      // message, instead of producing a PDF with no rows.
      if (lista.isEmpty()) {
         throw new CustomException(HttpStatus.NOT_FOUND, "No se encontraron datos para exportar el archivo. Por favor, ajusta los parámetros e inténtalo nuevamente.");
      }

      // JRBeanCollectionDataSource reads each list element through its getters, so the field names
      // in the JRXML template must match the element's property names.
      JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(lista);

      String rutaJRXML = "/reportes-prueba/Referencias_especialidad.jrxml";
      String nombreArchivo = "referencias_especialidad.pdf";

      Map<String, Object> parametros = new HashMap<>();
      // getResourceAsStream returns null when the image is not on the classpath, which leaves
      // urlImage null. The try-with-resources closes the stream as soon as generarPDF returns, so
      // the report must be filled inside that call and not later.
      try (InputStream logoStream = getClass().getResourceAsStream("/img/minerva.png")) {
         parametros.put("urlImage", logoStream);
         // Dates reach the template as ISO-8601 strings from LocalDate.toString, or as null when a
         // date was not sent.
         parametros.put("fechaInicio", reporteDto.fechaInicio() != null ? reporteDto.fechaInicio().toString() : null);
         parametros.put("fechaFin", reporteDto.fechaFin() != null ? reporteDto.fechaFin().toString() : null);

         return reporteGenerator.generarPDF(nombreArchivo, rutaJRXML, parametros, dataSource);
      }
   }

   @PreAuthorize("hasRole('ADMINISTRADOR') or hasAuthority('REFERENCIAS_SEGUN_ESPECIALIDAD')")
   @PostMapping("/generar-excel")
   public ResponseEntity<byte[]> exportToExcel(@Valid @RequestBody ReporteReferenciaDTO reporteDto) {
      // The header order matches the two values each row is built from below: centro_medico first,
      // then total.
      List<String> columnHeaders = Arrays.asList("ESPECIALIDAD","TOTAL");

      // This is the same unpaged query as the PDF report, so both exports cover the same rows for
      // the same dates.
      List<IConsultaReferencia> data = referenciaService.ConsultaReferencias(reporteDto.fechaInicio(),
              reporteDto.fechaFin());

      if (data.isEmpty()) {
         throw new CustomException(HttpStatus.NOT_FOUND, "No se encontraron datos para exportar el archivo. Por favor, ajusta los parámetros e inténtalo nuevamente.");
      }

      // Running sum of the per-row totals. For example, rows with totals 12 and 30 leave 42 here,
      // which becomes the value of the final TOTAL row.
      int sumatotal = 0;
      List<List<Object>> dataList = new ArrayList<>();
      // Convertir datos de la consulta en una lista de listas
      for (IConsultaReferencia dto : data) {
         // Each row is a fixed-size list with the same two columns as the headers. A TOTAL row
         // holding sumatotal is appended after the loop, so it is always the last line of the
         // sheet.
         dataList.add(Arrays.asList(dto.getCentro_medico(), dto.getTotal() ) );
         sumatotal= sumatotal+dto.getTotal();
      }
   // Añadir fila de totales al final
   dataList.add(Arrays.asList("TOTAL", sumatotal));
    // Exportar a Excel
   byte[] excelData = ReporteGenerator.exportToExcel(columnHeaders, dataList,"Reporte referencias medicas según especialidad");

    // Configurar la respuesta HTTP
   HttpHeaders headers = new HttpHeaders();
   // The generic octet-stream type makes clients treat the bytes as a file to download rather than
   // content to display.
   headers.setContentType(MediaType.APPLICATION_OCTET_STREAM);
   // setContentDispositionFormData writes a form-data Content-Disposition whose name is attachment
   // and whose filename is referencias_especialidad.xlsx.
   headers.setContentDispositionFormData("attachment", "referencias_especialidad.xlsx");
   // The generated workbook bytes are sent as the body with status 200.
   return new ResponseEntity<>(excelData, headers, HttpStatus.OK);
}


}
