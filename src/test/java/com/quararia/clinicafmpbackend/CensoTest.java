/*
 * Checks the census rows returned per day and then the diagnosis groups that gather those rows.
 * Each row shows patient, facultad and age through one of three record kinds: certificacion,
 * expediente or jornada. Each test fills a day through the inherited helpers. censoDelDia returns
 * a map whose keys (facultad, certificacion, expediente, jornada and centro) tell which row is
 * which. Rows are then edited, deleted, grouped and counted, and each later check reads the day
 * again so it sees the earlier changes.
 */
package com.quararia.clinicafmpbackend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The daily consultation census as the view vista_censo shows it, and diagnosis
 * groups with the grouping of census rows.
 */
class CensoTest extends ApiTestSupport {

    /**
     * Reads one page of up to 100 census rows for the day from the content field; the query
     * parameter is named fechaSelectionada.
     */
    private JsonNode delDia(LocalDate dia) throws Exception {
        return get("/censo/fecha?fechaSelectionada=" + dia + "&size=100").expect(200).json().get("content");
    }

    /**
     * Expected age in completed years on the census day; for example, someone born 1965-06-15 and
     * seen on the 14th of June 40 years later is 39, since Period counts only whole years.
     */
    private static String edad(String nacimiento, LocalDate dia) {
        return String.valueOf(Period.between(LocalDate.parse(nacimiento), dia).getYears());
    }

    @Test
    void censusRowsShowTheirPatientFacultyAndAge() throws Exception {
        LocalDate dia = newDay();
        Map<String, String> ids = censoDelDia(dia);
        String facultad = get("/facultad/" + ids.get("facultad")).json().get("nombre").asText();
        JsonNode filas = delDia(dia);
        // censoDelDia is expected to leave exactly three rows on the day, one per kind.
        assertEquals(3, filas.size());
        String filaCertificacion = null;
        String filaJornada = null;
        // Each row is told apart by the foreign key it carries: certificacion_id first, then
        // expediente_id, otherwise the jornada row. Only the matching kind's name, facultad and
        // age columns are filled.
        for (JsonNode fila : filas) {
            assertEquals(ids.get("facultad"), fila.get("idfacultad").asText());
            if (ids.get("certificacion").equals(fila.get("certificacion_id").asText())) {
                filaCertificacion = fila.get("id").asText();
                assertTrue(fila.get("nombrecertificacion").asText().startsWith("Estudiante"));
                assertEquals(facultad, fila.get("facultadcertificacion").asText());
                assertEquals(edad("1985-01-01", dia), fila.get("edadcertificacion").asText());
                assertEquals("femenino", fila.get("generocertificacion").asText());
                assertTrue(fila.get("tpaciente2").isNull());
                assertEquals("TABACO", fila.get("vicio").asText());
                assertEquals("Normal", fila.get("estadoNutricional").asText());
            } else if (ids.get("expediente").equals(fila.get("expediente_id").asText())) {
                assertEquals(facultad, fila.get("facultadexpediente").asText());
                assertEquals(edad("1950-01-01", dia), fila.get("edadexpediente").asText());
                // tpaciente2 is "2" only on the expediente row and null on the other two.
                assertEquals("2", fila.get("tpaciente2").asText());
                assertEquals(ids.get("centro"), fila.get("centromedico").asText());
                assertEquals(2, fila.get("num_receta").asInt());
                assertTrue(fila.get("nombrecertificacion").isNull());
            } else {
                filaJornada = fila.get("id").asText();
                assertEquals(ids.get("jornada"), fila.get("jornada_id").asText());
                assertEquals(facultad, fila.get("facultadjornada").asText());
                assertEquals(edad("1965-06-15", dia), fila.get("edadjornada").asText());
                assertTrue(fila.get("nombrejornada").asText().endsWith(" Jornada"));
                assertTrue(fila.get("tpaciente2").isNull());
            }
        }
        // vista-censo is not limited to one day, so only a lower bound of three rows can be
        // asserted.
        assertTrue(get("/censo/vista-censo?size=1").expect(200).json().get("totalElements").asInt() >= 3);

        String medico = personal("MEDICO");
        // Updating the jornada row with an expediente moves it to that kind: the reread shows the
        // new diagnostico and expediente_id, and nombrejornada becomes null.
        put("/censo/update/" + filaJornada, json("fecha", dia, "diagnostico", "Control", "personalSalud", medico,
                "expediente", ids.get("expediente"))).expect(200);
        for (JsonNode fila : delDia(dia)) {
            if (fila.get("id").asText().equals(filaJornada)) {
                assertEquals("Control", fila.get("diagnostico").asText());
                assertEquals(ids.get("expediente"), fila.get("expediente_id").asText());
                assertTrue(fila.get("nombrejornada").isNull());
            }
        }
        // Without diagnostico the update is refused with 400, and an unknown census id gives 404
        // even with a valid body.
        put("/censo/update/" + filaJornada, json("fecha", dia, "personalSalud", medico)).expect(400);
        put("/censo/update/no-existe", json("fecha", dia, "diagnostico", "x", "personalSalud", medico)).expect(404);
        // An unknown personalSalud id on create gives 404 with this message, even though this body
        // has no diagnostico.
        assertEquals("No se encontró al medico con ese ID.", post("/censo", json("fecha", dia, "personalSalud", "no")).expect(404).mensaje());
        post("/censo", json("diagnostico", "Sin fecha", "personalSalud", medico)).expect(400);

        // After the delete the day holds two rows, and a second delete of the same id gives 404,
        // so the row is removed, not flagged.
        delete("/censo/" + filaCertificacion).expect(200);
        assertEquals(2, delDia(dia).size());
        delete("/censo/" + filaCertificacion).expect(404);
    }

    @Test
    void diagnosisGroupsKeepEveryGroupedPair() throws Exception {
        int n = unique();
        LocalDate dia = newDay();
        String medico = personal("MEDICO");
        String jornada = jornada(facultad(), dia, "Agrupado" + n, "femenino", "1990-01-01");
        // 21 census rows are made so that, with the first row returned left out, exactly 20 are
        // grouped.
        for (int i = 0; i < 21; i++) {
            post("/censo", json("fecha", dia, "diagnostico", "Diagnostico " + i, "personalSalud", medico, "jornadaMedica", jornada)).expect(200);
        }
        for (String nombre : new String[] {"Respiratorias", "Digestivas", "Borrar"}) {
            // Create answers with a message rather than the new id, so the ids are found
            // afterwards by scanning listall for the names suffixed with n.
            assertEquals("Registro guardado exitosamente", post("/grupo-diagnostico/nuevo", json("nombre", nombre + n)).expect(200).mensaje());
        }
        String respiratorias = null;
        String digestivas = null;
        String borrar = null;
        for (JsonNode grupo : get("/grupo-diagnostico/listall").expect(200).json()) {
            String nombre = grupo.get("nombreGrupo").asText();
            if (nombre.equals("Respiratorias" + n)) {
                respiratorias = grupo.get("id").asText();
            } else if (nombre.equals("Digestivas" + n)) {
                digestivas = grupo.get("id").asText();
            } else if (nombre.equals("Borrar" + n)) {
                borrar = grupo.get("id").asText();
            }
        }
        assertTrue(get("/grupo-diagnostico/grupos-paginados?size=10000").expect(200).text().contains(digestivas));
        // editar takes the group id in the body rather than in the path.
        put("/grupo-diagnostico/editar", json("id", digestivas, "nombre", "Digestivas cronicas" + n)).expect(200);
        delete("/grupo-diagnostico/eliminar/" + borrar).expect(200);
        String grupos = get("/grupo-diagnostico/listall").text();
        assertTrue(grupos.contains("Digestivas cronicas" + n));
        // borrar's id no longer appears anywhere in listall after eliminar.
        assertFalse(grupos.contains(borrar));

        List<String> censos = new ArrayList<>();
        delDia(dia).forEach(fila -> censos.add(fila.get("id").asText()));
        List<Object> pares = new ArrayList<>();
        // Rows 1 to 20 of the day are paired with respiratorias and sent in one agrupar call, and
        // row 0 stays ungrouped.
        for (String censo : censos.subList(1, 21)) {
            pares.add(json("grupoId", respiratorias, "censoId", censo));
        }
        post("/grupo-diagnostico/agrupar", json("grupo", pares)).expect(200);

        JsonNode agrupados = get("/grupo-diagnostico/censos-agrupados?fechaDesde=" + dia + "&fechaHasta=" + dia).expect(200).json()
                .get("content");
        // censos-agrupados returns one row per group with its count; the single group here counts
        // all 20 pairs.
        assertEquals(1, agrupados.size());
        assertEquals("Respiratorias" + n, agrupados.get(0).get("nombreGrupo").asText());
        assertEquals(20, agrupados.get(0).get("cantidad").asInt());
        // The same range with tipo=1 yields no rows for these jornada census entries.
        assertEquals(0, get("/grupo-diagnostico/censos-agrupados?fechaDesde=" + dia + "&fechaHasta=" + dia + "&tipo=1").json()
                .get("content").size());
        // The ungrouped listing still holds row 0 and no longer holds row 1.
        String sinAgrupar = get("/censo/censos-no-agrupados?size=100000").expect(200).text();
        assertTrue(sinAgrupar.contains(censos.get(0)));
        assertFalse(sinAgrupar.contains(censos.get(1)));
    }
}
