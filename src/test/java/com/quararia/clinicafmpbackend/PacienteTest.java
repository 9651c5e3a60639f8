/*
 * Creates patients of tipo 1, 2 and 3 through the inherited helpers and the crear route. It checks
 * the age and duplicate-DUI rules and the lists of patients still lacking a certificacion or
 * expediente. It ends with the logical deletes that drop patients from pacienteTrue. Steps depend
 * on earlier ones: the expediente and certificacion made midway are what move patients out of the
 * sin-expediente and sin-certificado lists.
 */
package com.quararia.clinicafmpbackend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.time.LocalDate;

import org.junit.jupiter.api.Test;

/**
 * Patients, their age and duplicate rules, the pickers and the logical deletes.
 */
class PacienteTest extends ApiTestSupport {

    /**
     * Body for a tipo 3 patient sent to crear and actualizar2; only id, dui and nombre vary
     * between calls.
     */
    private Object otro(String id, String dui, String nombre) {
        return json("id", id, "nombre", nombre, "apellido", "Externo", "DUI", dui, "fnacimiento", "1960-03-01",
                "estadoCivil", "viudo", "direccion", "Barrio Sur 99 calle", "telefono", "7000-0003", "genero", "masculino",
                "tipo", 3, "estado", true);
    }

    @Test
    void patientsAreCreatedListedUpdatedAndDeleted() throws Exception {
        int n = unique();
        String facultad = facultad();
        String carrera = carrera(facultad, false);
        String carreraTrabajo = carrera(facultad, true);
        String estudiante = paciente(1, carrera, "Estudiante" + n, "femenino", "1985-01-01").id();
        JsonNode trabajador = paciente(2, carreraTrabajo, "Trabajador" + n, "masculino", "1950-01-01").expect(200).json();
        String dui = trabajador.get("dui").asText();
        // The DUI is the unique number padded to eight digits, so 42 gives 00000042-1.
        String externo = post("/paciente/crear", otro(null, String.format("%08d-1", unique()), "Externo" + n)).id();

        // A DUI already held by the trabajador is refused with 400.
        assertEquals("El número de DUI ya está registrado", post("/paciente/crear", otro(null, dui, "Copia")).expect(400).mensaje());
        // The age rule depends on tipo: tipo 2 must be of age, so 17 years is refused, and tipo 1
        // must be over 15, so 14 years is refused.
        assertEquals("La persona debe ser mayor de edad",
                paciente(2, carreraTrabajo, "Menor", "masculino", LocalDate.now().minusYears(17).toString()).expect(400).mensaje());
        assertEquals("La persona debe ser mayor a 15 años",
                paciente(1, carrera, "Menor", "femenino", LocalDate.now().minusYears(14).toString()).expect(400).mensaje());

        assertEquals(carrera, get("/paciente/" + estudiante).expect(200).json().get("carreraDTO").get("id").asText());
        assertTrue(get("/paciente?size=10000").expect(200).text().contains(externo));
        JsonNode estudiantes = get("/paciente/listarPacientes?tipo=1&size=10000").expect(200).json();
        assertTrue(estudiantes.toString().contains(estudiante));
        assertFalse(estudiantes.toString().contains(trabajador.get("id").asText()));
        // Without a tipo parameter, listarPacientes returns an empty page.
        assertEquals(0, get("/paciente/listarPacientes").expect(200).json().get("totalElements").asInt());

        put("/paciente/" + estudiante, json("nombre", "Renombrada" + n, "apellido", "Apellido",
                "fnacimiento", "1985-01-01", "estadoCivil", "casado", "direccion", "Colonia Centro 1", "telefono", "7000-0001",
                "genero", "femenino", "tipo", 1, "estado", true, "idCarrera", carrera)).expect(200);
        assertEquals("Renombrada" + n, get("/paciente/" + estudiante).json().get("nombre").asText());
        // actualizar2 is keyed by the path id: the body carries the trabajador's id and a null
        // dui, yet only externo is renamed and the trabajador's DUI is unchanged.
        put("/paciente/actualizar2/" + externo, otro(trabajador.get("id").asText(), null, "Cambiado" + n)).expect(200);
        assertEquals("Cambiado" + n, get("/paciente/" + externo).json().get("nombre").asText());
        assertEquals(dui, get("/paciente/" + trabajador.get("id").asText()).json().get("dui").asText());
        // Giving externo the trabajador's DUI is refused with 400, while a path id that does not
        // exist gives 404 and creates nothing.
        put("/paciente/actualizar2/" + externo, otro(externo, dui, "Cambiado" + n)).expect(400);
        put("/paciente/actualizar2/nuevo" + n, otro(null, null, "Nuevo" + n)).expect(404);
        get("/paciente/nuevo" + n).expect(404);

        assertTrue(get("/paciente/sin-certificado").expect(200).text().contains(estudiante));
        assertTrue(get("/paciente/sin-expediente").expect(200).text().contains(externo));
        // Once the trabajador has an expediente he leaves sin-expediente, but the route with his
        // id in the path still includes him; sin-certificado behaves the same way below.
        String expediente = expediente(trabajador.get("id").asText(), LocalDate.now());
        assertFalse(get("/paciente/sin-expediente").text().contains(trabajador.get("id").asText()));
        assertTrue(get("/paciente/sin-expediente/" + trabajador.get("id").asText()).expect(200).text()
                .contains(trabajador.get("id").asText()));
        certificacion(estudiante, LocalDate.now());
        assertFalse(get("/paciente/sin-certificado").text().contains(estudiante));
        assertTrue(get("/paciente/sin-certificado/" + estudiante).expect(200).text().contains(estudiante));
        // The listarPaciente/2 rows carry the id of the expediente made above.
        assertTrue(get("/paciente/listarPaciente/2").expect(200).text().contains("\"id\":\"" + expediente + "\""));

        assertTrue(get("/paciente/pacienteTrue?size=10000").expect(200).text().contains(estudiante));
        // Each patient kind has its own delete route; afterwards neither patient appears in
        // pacienteTrue.
        delete("/paciente/" + estudiante).expect(200);
        delete("/paciente/otro/" + externo).expect(200);
        String activos = get("/paciente/pacienteTrue?size=10000").text();
        assertFalse(activos.contains(estudiante));
        assertFalse(activos.contains(externo));
        get("/paciente/no-existe").expect(404);
    }
}
