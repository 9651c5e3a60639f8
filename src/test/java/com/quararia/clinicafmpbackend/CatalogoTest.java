/*
 * Exercises the catalogue endpoints over HTTP through the inherited request helpers. Each test
 * creates its own records, reads them back through the listing and lookup routes, and updates
 * them. It also checks the status and message of rejected input and ends with deletes. Deleting a
 * facultad or carrera that is still referenced must fail with status 400 and the EN_USO message
 * while the record stays readable. Personal de salud is instead switched off through its estado
 * flag, and referencias are counted per centre over a date range.
 */
package com.quararia.clinicafmpbackend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.time.LocalDate;

import org.junit.jupiter.api.Test;

/**
 * Faculties, careers, health staff and referral centres with their counts.
 */
class CatalogoTest extends ApiTestSupport {

    /**
     * Exact message expected in the 400 body whenever a delete hits a record still referenced
     * elsewhere; the facultad and carrera tests both compare against it.
     */
    private static final String EN_USO = "No se puede eliminar la debido a restricciones de integridad referencial.";

    @Test
    void facultadesAreKeptAndOneWithCareersIsNotDeleted() throws Exception {
        // n is appended to the new name so the later read can tell the updated value apart from
        // names left by other runs.
        int n = unique();
        String a = facultad();
        String b = facultad();
        // The large size asks the paginated listing for one page holding every row, so contains on
        // the raw body finds the new id wherever it sorts.
        assertTrue(get("/facultad?size=10000").expect(200).text().contains(b));
        assertTrue(get("/facultad/ListarFacultad").expect(200).text().contains(a));
        put("/facultad/" + a, json("nombre", "Medicina " + n)).expect(200);
        assertEquals("Medicina " + n, get("/facultad/" + a).expect(200).json().get("nombre").asText());
        assertEquals("No se encuentra la facultad", get("/facultad/no-existe").expect(404).mensaje());
        // An empty nombre is rejected with 400.
        post("/facultad", json("nombre", "")).expect(400);

        // b has nothing linked to it, so its delete succeeds and a later read returns 404; a then
        // gets a carrera so that its delete is blocked.
        delete("/facultad/" + b).expect(200);
        get("/facultad/" + b).expect(404);
        carrera(a, false);
        // Order matters: the carrera made just above is what makes this delete fail.
        assertEquals(EN_USO, delete("/facultad/" + a).expect(400).mensaje());
        get("/facultad/" + a).expect(200);
    }

    @Test
    void carrerasAreUniquePerFacultyAndOneWithPatientsIsNotDeleted() throws Exception {
        String facultad = facultad();
        String estudiantes = carrera(facultad, false);
        String trabajadores = carrera(facultad, true);
        // The stored nombre is read back so the duplicate checks below reuse it exactly.
        String nombre = get("/carrera/" + estudiantes).expect(200).json().get("nombre").asText();
        assertTrue(get("/carrera?size=10000").expect(200).text().contains(trabajadores));
        // With an empty filtro and the facultad id, the listing holds only estudiantes and leaves
        // out the carrera made with tipo true.
        JsonNode listadas = get("/carrera/ListarCarreras?filtro=&facultad=" + facultad).expect(200).json().get("content");
        assertEquals(1, listadas.size());
        assertEquals(estudiantes, listadas.get(0).get("id").asText());
        // The filter is sent upper case with spaces encoded as %20 and still matches one row, so
        // the name search ignores case.
        assertEquals(1, get("/carrera/ListarCarreras?filtro=" + nombre.toUpperCase().replace(" ", "%20") + "&facultad=" + facultad).json().get("content").size());
        // buscar takes the facultad id as filtro and tipo=true, and returns a plain array with
        // only the trabajadores carrera.
        JsonNode buscadas = get("/carrera/buscar?filtro=" + facultad + "&tipo=true").expect(200).json();
        assertEquals(1, buscadas.size());
        assertEquals(trabajadores, buscadas.get(0).get("id").asText());

        // The same name in the same facultad is refused with this message, but the same name under
        // another new facultad is accepted, so uniqueness is per facultad.
        assertEquals("Se encuentra un registro de esta carrera en esta facultad",
                post("/carrera", json("nombre", nombre, "idFacultad", facultad)).expect(400).mensaje());
        post("/carrera", json("nombre", nombre, "idFacultad", facultad())).expect(200);
        // Saving estudiantes with its own name passes, while giving trabajadores that name in the
        // same facultad fails with 400, so the check skips only the record being updated.
        put("/carrera/" + estudiantes, json("nombre", nombre, "idFacultad", facultad, "tipo", false)).expect(200);
        put("/carrera/" + trabajadores, json("nombre", nombre, "idFacultad", facultad, "tipo", true)).expect(400);
        // A facultad id that does not exist gives 404, not 400.
        post("/carrera", json("nombre", "Otra", "idFacultad", "no-existe")).expect(404);

        delete("/carrera/" + trabajadores).expect(200);
        get("/carrera/" + trabajadores).expect(404);
        // A tipo 1 paciente on estudiantes is what puts the carrera in use for the delete below.
        paciente(1, estudiantes, "Alumna", "femenino", "1990-01-01").expect(200);
        assertEquals(EN_USO, delete("/carrera/" + estudiantes).expect(400).mensaje());
        get("/carrera/" + estudiantes).expect(200);
    }

    @Test
    void personalDeSaludHasUniquePhoneAndDuiAndIsDeletedLogically() throws Exception {
        // One MEDICO and one ENFERMERA, so that listarMedico can be shown to return only the
        // first.
        String medico = personal("MEDICO");
        String enfermera = personal("ENFERMERA");
        JsonNode datos = get("/personal-salud/" + enfermera).expect(200).json();
        assertTrue(get("/personal-salud?filtro=&size=10000").expect(200).text().contains(medico));
        // The filtro also matches on dui, since searching the enfermera's dui finds her.
        assertTrue(get("/personal-salud?filtro=" + datos.get("dui").asText() + "&size=10000").text().contains(enfermera));
        assertTrue(get("/personal-salud/listarMedico").expect(200).text().contains(medico));
        assertFalse(get("/personal-salud/listarMedico").text().contains(enfermera));
        assertTrue(get("/personal-salud/getAll-personaltrue").expect(200).text().contains(enfermera));

        // Updating the medico with the enfermera's telefono gives 409 with this message; the dui
        // is made new so that only the phone clashes.
        assertEquals("El número de teléfono ya está registrado.", put("/personal-salud/" + medico, json("nombre", "Luis",
                "apellido", "Perez", "cargo", "Medico", "telefono", datos.get("telefono").asText(), "dui", "9" + unique() + "-1",
                "funcion", "MEDICO")).expect(409).mensaje());
        assertEquals("El número de DUI ya ha sido registrado.", post("/personal-salud", json("nombre", "Luis", "apellido", "Perez",
                "cargo", "Medico", "telefono", "8" + unique() + "-1", "dui", datos.get("dui").asText(), "funcion", "MEDICO"))
                .expect(409).mensaje());
        // Saving the enfermera with her own telefono and dui is accepted, so the duplicate checks
        // skip the record being updated.
        put("/personal-salud/" + enfermera, json("nombre", "Ana", "apellido", "Lopez", "cargo", "Jefa de enfermeras",
                "telefono", datos.get("telefono").asText(), "dui", datos.get("dui").asText(), "funcion", "ENFERMERA", "estado", true))
                .expect(200);
        assertEquals("Jefa de enfermeras", get("/personal-salud/" + enfermera).json().get("cargo").asText());
        // Here only nombre carries a digit, and the fresh phone and dui rule out a 409; the
        // request is rejected with 400.
        post("/personal-salud", json("nombre", "Luis1", "apellido", "Perez", "cargo", "Medico", "telefono", "8" + unique() + "-1",
                "dui", "9" + unique() + "-1", "funcion", "MEDICO")).expect(400);

        // Delete answers 200 with the record itself, its estado now false; the record then drops
        // out of listarMedico and getAll-personaltrue.
        assertFalse(delete("/personal-salud/" + medico).expect(200).json().get("estado").asBoolean());
        assertFalse(get("/personal-salud/listarMedico").text().contains(medico));
        assertFalse(get("/personal-salud/getAll-personaltrue").text().contains(medico));
        get("/personal-salud/no-existe").expect(404);
    }

    @Test
    void referenciasAreUniqueAndCountedPerCentre() throws Exception {
        String a = referencia();
        String b = referencia();
        // centroMedico of a is read back so the duplicate post and the per-centre counts compare
        // against the stored name.
        String centroA = get("/referencia/" + a).expect(200).json().get("centroMedico").asText();
        assertTrue(get("/referencia?size=10000").expect(200).text().contains(b));
        // listarReferencia returns rows keyed centro_medico, while the single record uses
        // centroMedico.
        assertTrue(get("/referencia/listarReferencia").expect(200).text().contains("\"centro_medico\":\"" + centroA + "\""));
        assertEquals("El detalle de referencia ya existe", post("/referencia", json("centroMedico", centroA)).expect(409).mensaje());
        // Renaming a to centroA plus " Norte" changes the name the counts are grouped by, so
        // centroA is read again.
        put("/referencia/" + a, json("centroMedico", centroA + " Norte")).expect(200);
        centroA = get("/referencia/" + a).json().get("centroMedico").asText();

        LocalDate dia = newDay();
        String medico = personal("MEDICO");
        // a is used twice and b once, so the expected totals are 2 for a's centre and 1 for b's.
        for (String referencia : new String[] {a, a, b}) {
            post("/censo", json("fecha", dia, "diagnostico", "Referido", "personalSalud", medico, "referencia", referencia)).expect(200);
        }
        // This row is dated today, outside the dia-only range queried next, so it must not raise
        // b's count.
        post("/censo", json("fecha", LocalDate.now(), "diagnostico", "Referido", "personalSalud", medico, "referencia", b)).expect(200);
        JsonNode cuentas = get("/referencia/ConsultaReferencias?fechaInicio=" + dia + "&fechaFin=" + dia).expect(200).json().get("content");
        // Two rows, one per centre; the loop picks the expected total by comparing centro_medico
        // with a's current name, so centroA expects 2 and the other centre 1.
        assertEquals(2, cuentas.size());
        for (JsonNode cuenta : cuentas) {
            assertEquals(cuenta.get("centro_medico").asText().equals(centroA) ? 2 : 1, cuenta.get("total").asInt());
        }
        assertTrue(get("/referencia/ConsultaReferenciasanioActual?size=10000").expect(200).text().contains(
                get("/referencia/" + b).json().get("centroMedico").asText()));

        // A referencia with no census rows is deleted outright and reads 404 afterwards.
        String libre = referencia();
        delete("/referencia/" + libre).expect(200);
        get("/referencia/" + libre).expect(404);
    }
}
