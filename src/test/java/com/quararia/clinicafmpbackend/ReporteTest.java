/*
 * Builds report data through the API and checks each report in the forms offered: JSON counts, the
 * text taken from the generated PDF, and the rows read from the XLSX. The census, age, cause and
 * referral tests start from censoDelDia, whose fixed mix of three consultations gives the expected
 * numbers. The totals test posts its own nursing work instead. PDF text is compared after
 * collapsing whitespace, and numeric spreadsheet cells are expected in the form "2.0". An empty
 * date range must give 404 with SIN_DATOS instead of a file.
 */
package com.quararia.clinicafmpbackend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Activity totals and the census, age, leading-cause and referral reports as JSON,
 * PDF and XLSX, on data made through the API on a day of each test's own.
 */
class ReporteTest extends ApiTestSupport {

    private static final String SIN_DATOS =
            "No se encontraron datos para exportar el archivo. Por favor, ajusta los parámetros e inténtalo nuevamente.";

    /**
     * Body for report routes that take a single day as both fechaDesde and fechaHasta, plus a tipo
     * such as General, Nuevo Ingreso or null.
     */
    private static Object rango(LocalDate dia, String tipo) {
        return json("fechaDesde", dia, "fechaHasta", dia, "tipo", tipo);
    }

    @Test
    void totalesCountNursingWorkPerRangeAndPerDay() throws Exception {
        LocalDate dia = newDay();
        // siguiente gets no records, so the per-day report has a row for it with total 0; the
        // assertions expect dia's row first.
        LocalDate siguiente = newDay();
        String paciente = paciente(1, carrera(facultad(), false), "Totales", "femenino", "1990-01-01").id();
        String enfermera = personal("ENFERMERA");
        for (String curacion : new String[] {"Brazo", "Pierna"}) {
            post("/curaciones", json("fecha", dia, "curacionRealizada", curacion, "idPaciente", paciente, "idPersonalSalud", enfermera))
                    .expect(200);
        }
        post("/inyectable", json("fecha", dia, "medicamento", "Diclofenaco", "idPaciente", paciente, "idPersonalSalud", enfermera))
                .expect(200);
        post("/actividades", json("fecha", dia, "tensionArterial", 3, "temperatura", 2, "peso", 1, "idPersonalSalud", enfermera))
                .expect(200);

        JsonNode totales = get("/reporte/totales?fechaInicio=" + dia + "&fechaFin=" + siguiente).expect(200).json();
        assertEquals(2, totales.get("curaciones").asInt());
        assertEquals(1, totales.get("inyectables").asInt());
        assertEquals(3, totales.get("tensionArterial").asInt());
        assertEquals(0, totales.get("talla").asInt());
        // The total of 9 sums everything posted on dia: 2 curaciones, 1 inyectable, and
        // tensionArterial 3, temperatura 2 and peso 1 from actividades; talla was not sent and
        // counts 0.
        assertEquals(9, totales.get("total").asInt());
        JsonNode porDia = get("/reporte/totales-mes?fechaInicio=" + dia + "&fechaFin=" + siguiente).expect(200).json();
        assertEquals(2, porDia.size());
        assertEquals(dia.toString(), porDia.get(0).get("fecha").asText());
        assertEquals(9, porDia.get(0).get("total").asInt());
        assertEquals(0, porDia.get(1).get("total").asInt());
    }

    @Test
    void censusReportCountsEachKindOfConsultation() throws Exception {
        LocalDate dia = newDay();
        censoDelDia(dia);
        // The census report answers with a list whose first element holds the counts for the
        // range.
        JsonNode censo = post("/reporte/lista-censo", rango(dia, "General")).expect(200).json().get(0);
        // Expected counts for the three rows from censoDelDia; for example, masculino 2 plus
        // femenino 1 and primeraConsulta 2 plus consultaSubsecuente 1 each add up to the three
        // consultations.
        Map<String, Integer> esperado = Map.ofEntries(Map.entry("masculino", 2), Map.entry("femenino", 1),
                Map.entry("trabajadores", 1), Map.entry("estudiantes", 0), Map.entry("nuevoIngreso", 1), Map.entry("otros", 0),
                Map.entry("jornada", 1), Map.entry("primeraConsulta", 2), Map.entry("consultaSubsecuente", 1),
                Map.entry("emergencia", 1), Map.entry("ordinario", 2), Map.entry("numRecetas", 1),
                Map.entry("incapacidades", 1), Map.entry("referencias", 1));
        esperado.forEach((campo, cantidad) -> assertEquals(cantidad, censo.get(campo).asInt(), campo));

        String pdf = pdfText(post("/reporte/reporte-censo", rango(dia, "General")));
        assertTrue(pdf.contains("CENSO MEDICO GENERAL"), pdf);
        assertTrue(pdf.contains("Del " + dia + " al " + dia), pdf);
        // After whitespace is collapsed, the same counts appear in the PDF as one space-separated
        // run.
        assertTrue(pdf.replaceAll("\\s+", " ").contains("2 1 1 0 1 0 1 2 1 2 1 1 1 1"), pdf);
        List<List<String>> filas = excelRows(post("/reporte/generar-excel", rango(dia, "General")));
        // Row 2 holds the title and row 4 starts with the Masculino header, with the counts on row
        // 5.
        assertEquals("Censo Medico", filas.get(2).get(0));
        assertEquals("Masculino", filas.get(4).get(0));
        assertEquals(List.of("2.0", "1.0", "1.0", "0.0", "1.0", "0.0", "2.0", "1.0", "2.0", "1.0", "1.0", "1.0", "1.0"), filas.get(5));
    }

    @Test
    void consultationsAreCountedByAgeAndGender() throws Exception {
        LocalDate dia = newDay();
        censoDelDia(dia);
        JsonNode fuentes = get("/consulta-edades/consultaEdad?fechaDesde=" + dia + "&fechaHasta=" + dia).expect(200).json().get("content");
        // With size=1, totalElements still reports both sources, so the count is not limited to
        // the page.
        assertEquals(2, get("/consulta-edades/consultaEdad?fechaDesde=" + dia + "&fechaHasta=" + dia + "&size=1").expect(200).json()
                .get("totalElements").asInt());
        assertEquals(2, fuentes.size());
        for (JsonNode fuente : fuentes) {
            // NUEVO INGRESO is the certificacion patient, a woman in the first age band. The other
            // source covers the two men, one in each of the second and third bands.
            boolean nuevo = fuente.get("fuente").asText().equals("NUEVO INGRESO");
            assertEquals(nuevo ? 1 : 2, fuente.get("cantidad").asInt());
            assertEquals(nuevo ? 1 : 0, fuente.get("edad1").asInt());
            assertEquals(nuevo ? 0 : 1, fuente.get("edad2").asInt());
            assertEquals(nuevo ? 0 : 1, fuente.get("edad3").asInt());
            assertEquals(nuevo ? 0 : 2, fuente.get("cantidad_masculinos").asInt());
            assertEquals(nuevo ? 1 : 0, fuente.get("cantidad_femeninos").asInt());
        }

        String pdf = pdfText(post("/consulta-edades/reporte", rango(dia, null))).replaceAll("\\s+", " ");
        // Each PDF row is the source name followed by cantidad and the remaining counts in column
        // order.
        assertTrue(pdf.contains("ANTIGUO INGRESO 2 2 0 0 1 1 0"), pdf);
        assertTrue(pdf.contains("NUEVO INGRESO 1 0 1 1 0 0 0"), pdf);
        List<List<String>> filas = excelRows(post("/consulta-edades/generar-excel", rango(dia, null)));
        assertEquals(7, filas.size());
        assertTrue(filas.contains(List.of("ANTIGUO INGRESO", "2.0", "2.0", "0.0", "0.0", "1.0", "1.0", "0.0")), filas::toString);
    }

    @Test
    void leadingCausesAreReportedPerKindOfPatient() throws Exception {
        int n = unique();
        LocalDate dia = newDay();
        Map<String, String> ids = censoDelDia(dia);
        // n keeps both group names unique to this run; group A takes the certificacion row and
        // group B the expediente row.
        String causa = "Infecciones agudas de las vias respiratorias superiores " + n;
        post("/grupo-diagnostico/nuevo", json("nombre", causa + "A")).expect(200);
        post("/grupo-diagnostico/nuevo", json("nombre", causa + "B")).expect(200);
        String causaA = null;
        String causaB = null;
        for (JsonNode grupo : get("/grupo-diagnostico/listall").json()) {
            if (grupo.get("nombreGrupo").asText().equals(causa + "A")) {
                causaA = grupo.get("id").asText();
            } else if (grupo.get("nombreGrupo").asText().equals(causa + "B")) {
                causaB = grupo.get("id").asText();
            }
        }
        for (JsonNode fila : get("/censo/fecha?fechaSelectionada=" + dia).json().get("content")) {
            // The jornada row is skipped, so only two census rows get a group.
            if (!fila.get("jornada_id").isNull()) {
                continue;
            }
            String grupo = ids.get("certificacion").equals(fila.get("certificacion_id").asText()) ? causaA : causaB;
            post("/grupo-diagnostico/agrupar", json("grupo", List.of(json("grupoId", grupo, "censoId", fila.get("id").asText()))))
                    .expect(200);
        }

        // The Nuevo Ingreso PDF lists only group A, followed by its counts of 1 and 1. The Antiguo
        // Ingreso sheet holds only group B, on row 5, with one consultation, and has no rows after
        // it.
        String pdf = pdfText(post("/grupo-diagnostico/reporte", rango(dia, "Nuevo Ingreso"))).replaceAll("\\s+", " ");
        assertTrue(pdf.contains("10 PRIMERAS CAUSAS DE MORBILIDAD NUEVO INGRESO"), pdf);
        assertTrue(pdf.contains(causa + "A 1 1"), pdf);
        assertFalse(pdf.contains(causa + "B"), pdf);
        List<List<String>> filas = excelRows(post("/grupo-diagnostico/generar-excel", rango(dia, "Antiguo Ingreso")));
        assertEquals(List.of(causa + "B", "1.0"), filas.get(5));
        assertEquals(6, filas.size());
    }

    @Test
    void referralsAreReportedPerCentreAndAnEmptyRangeIsNotExported() throws Exception {
        LocalDate dia = newDay();
        Map<String, String> ids = censoDelDia(dia);
        // The referral routes take fechaInicio and fechaFin rather than fechaDesde and fechaHasta.
        Object rango = json("fechaInicio", dia, "fechaFin", dia);
        String pdf = pdfText(post("/referencia/reporte", rango)).replaceAll("\\s+", " ");
        assertTrue(pdf.contains("REFERENCIAS MEDICAS SEGUN ESPECIALIDAD"), pdf);
        // The centre from censoDelDia appears with one referral; in the sheet it is followed by a
        // TOTAL row of 1.0.
        assertTrue(pdf.contains(ids.get("centro") + " 1"), pdf);
        List<List<String>> filas = excelRows(post("/referencia/generar-excel", rango));
        assertEquals(List.of(ids.get("centro"), "1.0"), filas.get(5));
        assertEquals(List.of("TOTAL", "1.0"), filas.get(6));

        // vacio is a fresh day with no data, so both referral exports and the age spreadsheet
        // answer 404 with SIN_DATOS.
        LocalDate vacio = newDay();
        Object sinDatos = json("fechaInicio", vacio, "fechaFin", vacio);
        assertEquals(SIN_DATOS, post("/referencia/reporte", sinDatos).expect(404).mensaje());
        assertEquals(SIN_DATOS, post("/referencia/generar-excel", sinDatos).expect(404).mensaje());
        assertEquals(SIN_DATOS, post("/consulta-edades/generar-excel", rango(vacio, null)).expect(404).mensaje());
    }
}
