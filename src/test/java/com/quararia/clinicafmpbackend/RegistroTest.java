/*
 * Tests certificaciones and expedientes with their family members. Each record gets a number from
 * its numero-expediente route and is created, rejected as a duplicate, read, filtered and updated.
 * It is then purged, and a second record is deleted through its own route. The number route
 * returns the next free number for a prefix, so the same request gives the following sequence
 * value once one record is stored. Purge returns the purged records and leaves their estado false.
 */
package com.quararia.clinicafmpbackend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * New-entry certificates and clinical files with family. The purge searches are
 * called without their optional year and filter first, as a client does after a start: those
 * queries must then still return every active record.
 */
class RegistroTest extends ApiTestSupport {

    @Test
    void certificacionesAreNumberedUniqueAndPurged() throws Exception {
        int n = unique();
        String paciente = paciente(1, carrera(facultad(), false), "Nueva" + n, "femenino", "1990-01-01").id();
        // For prefix X plus n the number is Nuevo, the prefix and a three-digit sequence. With n
        // 42 this gives NuevoX42001, and NuevoX42002 once that one is stored.
        String numero = get("/certificacion/numero-expediente/X" + n).expect(200).json().get("numeroExpediente").asText();
        assertEquals("NuevoX" + n + "001", numero);
        Object peticion = json("numeroExpediente", numero, "fecha", "2020-02-03", "idPaciente", paciente);
        String id = post("/certificacion", peticion).id();
        // Posting the same body again gives 409 because the numero is taken. An unknown idPaciente
        // gives 404, and the short numero "corto" gives 400.
        assertEquals("El número de expediente ya está registrado.", post("/certificacion", peticion).expect(409).mensaje());
        post("/certificacion", json("numeroExpediente", "Otro" + n + "00", "fecha", "2020-02-03", "idPaciente", "no")).expect(404);
        post("/certificacion", json("numeroExpediente", "corto", "fecha", "2020-02-03", "idPaciente", paciente)).expect(400);
        assertEquals("NuevoX" + n + "002", get("/certificacion/numero-expediente/X" + n).json().get("numeroExpediente").asText());

        JsonNode certificacion = get("/certificacion/" + id).expect(200).json();
        assertEquals(paciente, certificacion.get("paciente").get("id").asText());
        // A new certificacion starts with certificado false and appears in listarPacientesNI until
        // the update sets certificado to true.
        assertFalse(certificacion.get("certificado").asBoolean());
        assertEquals(1, get("/certificacion?filtro=" + numero).expect(200).json().get("content").size());
        assertTrue(get("/certificacion?filtro=&size=10000").expect(200).text().contains(id));
        assertTrue(get("/certificacion/listarPacientesNI").expect(200).text().contains(id));

        put("/certificacion/" + id, json("numeroExpediente", numero, "fecha", "2020-02-03", "idPaciente", paciente,
                "certificado", true, "estado", true)).expect(200);
        assertTrue(get("/certificacion/" + id).json().get("certificado").asBoolean());
        assertFalse(get("/certificacion/listarPacientesNI").text().contains(id));
        get("/certificacion/no-existe").expect(404);

        assertTrue(get("/certificacion/buscar-purga?size=10000").expect(200).text().contains(id));
        // With year=2019 the search leaves out this record dated 2020-02-03.
        assertFalse(get("/certificacion/buscar-purga?year=2019&size=10000").expect(200).text().contains(id));
        // The purge call returns the certificacion among its results and leaves its estado false.
        assertTrue(get("/certificacion/purga").expect(200).text().contains(id));
        assertFalse(get("/certificacion/" + id).json().get("estado").asBoolean());

        String otra = certificacion(paciente, LocalDate.now());
        // Delete answers with the record, its estado now false.
        assertFalse(delete("/certificacion/" + otra).expect(200).json().get("estado").asBoolean());
    }

    @Test
    void expedientesKeepTheirFamilyAndArePurged() throws Exception {
        int n = unique();
        String paciente = paciente(2, carrera(facultad(), true), "Antiguo" + n, "masculino", "1970-01-01").id();
        // Expediente numbers have no word prefix: 8 plus n followed by 001.
        String numero = get("/expediente/numero-expediente/8" + n).expect(200).json().get("numeroExpediente").asText();
        assertEquals("8" + n + "001", numero);
        // Two family members whose phones are built from n, so they are distinct from each other
        // and from other runs.
        Object familia = List.of(json("nombre", "Rosa", "apellido", "Ruiz", "parentesco", "Esposa", "telfono", "5" + n + "-1"),
                json("nombre", "Juan", "apellido", "Ruiz", "parentesco", "Hijo", "telfono", "5" + n + "-2"));
        JsonNode creado = post("/expediente", json("expediente", json("fecha", "2020-02-03", "numeroExpediente", numero,
                "idPaciente", paciente), "familia", familia)).expect(200).json();
        String id = creado.get("id").asText();
        assertEquals(2, creado.get("expedienteFamilias").size());
        assertEquals("El número de expediente ya está registrado.", post("/expediente", json("expediente",
                json("fecha", "2020-02-03", "numeroExpediente", numero, "idPaciente", paciente))).expect(409).mensaje());
        // A new numero with the same familia is refused with 409 naming the first clashing phone.
        // The filter on that numero then finds nothing, so no expediente is kept when a family
        // phone clashes.
        assertEquals("El número de teléfono 5" + n + "-1 ya está registrado.", post("/expediente", json("expediente",
                json("fecha", "2020-02-03", "numeroExpediente", "7" + n, "idPaciente", paciente), "familia", familia)).expect(409).mensaje());
        assertEquals(0, get("/expediente?filtro=7" + n).expect(200).json().get("content").size());
        assertEquals("8" + n + "002", get("/expediente/numero-expediente/8" + n).json().get("numeroExpediente").asText());

        assertEquals(2, get("/expediente/" + id).expect(200).json().get("expedienteFamilias").size());
        assertTrue(get("/expediente?filtro=&size=10000").expect(200).text().contains(id));
        // Updating with a one-member familia replaces the list: both the response and a fresh read
        // show one member.
        JsonNode editado = put("/expediente/" + id, json("expediente", json("fecha", "2020-02-03", "numeroExpediente", numero,
                "idPaciente", paciente, "estado", true), "familia", List.of(json("nombre", "Rosa", "apellido", "Ruiz",
                "parentesco", "Esposa", "telfono", "5" + n + "-1")))).expect(200).json();
        assertEquals(1, editado.get("expedienteFamilias").size());
        assertEquals(1, get("/expediente/" + id).json().get("expedienteFamilias").size());
        get("/expediente/no-existe").expect(404);

        // As with certificaciones, the search without year finds the record, year 2019 with its
        // numero as filtro does not, and purga then leaves estado false.
        assertTrue(get("/expediente/buscar-purga?size=10000").expect(200).text().contains(id));
        assertFalse(get("/expediente/buscar-purga?year=2019&filtro=" + numero).expect(200).text().contains(id));
        assertTrue(get("/expediente/purga").expect(200).text().contains(id));
        assertFalse(get("/expediente/" + id).json().get("estado").asBoolean());

        String otro = expediente(paciente, LocalDate.now());
        // Delete answers with the expediente, its estado now false.
        assertFalse(delete("/expediente/" + otro).expect(200).json().get("estado").asBoolean());
    }
}
