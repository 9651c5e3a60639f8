/*
 * Turns report data into downloadable files in two ways. exportToExcel builds a single-sheet XLSX
 * in memory: three centred bold title rows merged across columns 0 to 5, a blank row, a header row
 * from columnHeaders, then one row per inner list of data, and returns the workbook bytes. The two
 * private style helpers give the title cells their font and alignment. generarPDF compiles a JRXML
 * template from the classpath, fills it with the given parameters and bean data source, exports
 * PDF bytes and wraps them in an HTTP 200 response sent as an attachment.
 */
package com.quararia.clinicafmpbackend.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleOutputStreamExporterOutput;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service
public class ReporteGenerator {
    public static byte[] exportToExcel(List<String> columnHeaders, List<List<Object>> data, String title) {
        // try-with-resources closes the workbook after its bytes are copied out, and also on the
        // IOException path that returns null.
        try (Workbook workbook = new XSSFWorkbook()) {
            Sheet sheet = workbook.createSheet("Datos");

            // Tres primeras filas para las líneas de encabezado
            Row titleRow = sheet.createRow(0);
            Cell titleCell = titleRow.createCell(0);
            titleCell.setCellValue("UNIVERSIDAD DE EL SALVADOR");
            // Merge cells in the first row
            sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 5));  // Cambiar el número final según tus columnas
            // Aplicar estilo a la línea de encabezado
            titleCell.setCellStyle(getTitleCellStyle(workbook));

            Row subtitleRow = sheet.createRow(1);
            Cell subtitleCell = subtitleRow.createCell(0);
            subtitleCell.setCellValue("CLINICA MEDICA DE BIENESTAR UNIVERSITARIO");
            // Merge cells in the second row
            sheet.addMergedRegion(new CellRangeAddress(1, 1, 0, 5));
            // Aplicar estilo a la línea de encabezado
            subtitleCell.setCellStyle(getTitleCellStyle(workbook));

            // Línea de encabezado personalizada

            Row customTitleRow = sheet.createRow(2);
            Cell customTitleCell = customTitleRow.createCell(0);
            customTitleCell.setCellValue(title);
            // Merge cells in the third row
            sheet.addMergedRegion(new CellRangeAddress(2, 2, 0, 5));  // Ajusta el rango según tus necesidades

            // Each helper call creates a new style and font in the workbook, so the first two
            // title rows get separate but identical styles.
            customTitleCell.setCellStyle(getCustomTitleCellStyle(workbook));
            // Data starts at row index 4, leaving index 3 blank under the titles; rowCount++ then
            // hands out consecutive indices, so with two data lists the header sits at 4 and the
            // data at 5 and 6.
            int rowCount = 4;
            Row headerRow = sheet.createRow(rowCount++);
            int columnCount = 0;
            for (String columnHeader : columnHeaders) {
                Cell cell = headerRow.createCell(columnCount++);
                cell.setCellValue(columnHeader);
            }
            // Each inner list becomes one row, cell i taking its i-th value; a row may be longer
            // or shorter than columnHeaders.
            for (List<Object> row : data) {
                Row dataRow = sheet.createRow(rowCount++);
                int cellCount = 0;
                for (Object value : row) {
                    Cell cell = dataRow.createCell(cellCount++);
                    // Only String, Integer, Double, Boolean and Long set a value, the three number
                    // types as numeric cells; null or any other type, such as a LocalDate, leaves
                    // the created cell blank.
                    if (value instanceof String) {
                        cell.setCellValue((String) value);
                    } else if (value instanceof Integer) {
                        cell.setCellValue((Integer) value);
                    } else if (value instanceof Double) {
                        cell.setCellValue((Double) value);
                    } else if (value instanceof Boolean) {
                        cell.setCellValue((Boolean) value);
                    } else if (value instanceof Long) {
                        cell.setCellValue((Long) value);
                    }
                    // Agregar más verificaciones según los tipos de datos necesarios
                }
            }

            // Ajustar automáticamente el ancho de las columnas
            for (int i = 0; i < columnHeaders.size(); i++) {
                // Only as many columns as there are headers are auto-sized; cells beyond that keep
                // the default width.
                sheet.autoSizeColumn(i);
            }

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            workbook.write(outputStream);
            return outputStream.toByteArray();
        } catch (IOException e) {
            // Manejo de excepciones (puedes personalizar el manejo según tus necesidades)
            return null;
        }
    }

    /**
     * Centred, bold, 16 point; the custom title style differs only in its 14 point size.
     */
    private static CellStyle getTitleCellStyle(Workbook workbook) {
        CellStyle titleCellStyle = workbook.createCellStyle();
        titleCellStyle.setAlignment(HorizontalAlignment.CENTER);
        Font titleFont = workbook.createFont();
        titleFont.setBold(true);
        titleFont.setFontHeightInPoints((short) 16); // Establecer tamaño de fuente
        titleCellStyle.setFont(titleFont);
        return titleCellStyle;
    }

    private static CellStyle getCustomTitleCellStyle(Workbook workbook) {
        CellStyle customTitleCellStyle = workbook.createCellStyle();
        customTitleCellStyle.setAlignment(HorizontalAlignment.CENTER);
        Font customTitleFont = workbook.createFont();
        customTitleFont.setBold(true);
        customTitleFont.setFontHeightInPoints((short) 14); // Establecer tamaño de fuente
        customTitleCellStyle.setFont(customTitleFont);
        return customTitleCellStyle;
    }

    /**
     * Any failure in compiling, filling or exporting is thrown to the caller, unlike
     * exportToExcel, which returns null.
     */
    public ResponseEntity<byte[]> generarPDF(String nombreReporte, String rutaJRXML, Map<String, Object> parametros, JRBeanCollectionDataSource fuentesDeDatos) throws Exception {
        JasperReport jasperReport;
        // Class.getResourceAsStream resolves the path relative to this class's package unless it
        // starts with '/', and the stream closes as soon as compiling ends.
        try (InputStream jrxmlStream = getClass().getResourceAsStream(rutaJRXML)) {
            // The template is compiled on every call.
            jasperReport = JasperCompileManager.compileReport(jrxmlStream);
        }
        // Filling merges the parameters map with the data source's beans into a printable
        // document.
        JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parametros, fuentesDeDatos);
        ByteArrayOutputStream pdfStream = new ByteArrayOutputStream();
        JRPdfExporter exporter = new JRPdfExporter();
        exporter.setExporterInput(new SimpleExporterInput(jasperPrint));
        exporter.setExporterOutput(new SimpleOutputStreamExporterOutput(pdfStream));
        exporter.exportReport();

        HttpHeaders headers = new HttpHeaders();
        // The attachment disposition makes browsers download the PDF under nombreReporte rather
        // than show it inline.
        headers.add("Content-Disposition", "attachment; filename=\"" + nombreReporte + "\"");

        return ResponseEntity.ok()
                .headers(headers)
                .contentType(MediaType.APPLICATION_PDF)
                .body(pdfStream.toByteArray());
    }
}
