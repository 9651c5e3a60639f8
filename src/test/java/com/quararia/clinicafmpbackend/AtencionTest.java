package com.quararia.clinicafmpbackend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.time.LocalDate;

import org.junit.jupiter.api.Test;

/**
 * Medical-day patients, nursing activities, wound care and injections.
 */
class AtencionTest extends ApiTestSupport {

    @Test
    void jornadaPatientsAreKeptPerFaculty() throws Exception {
        int n = unique();
        String facultad = facultad();
        String hoy = jornada(facultad, LocalDate.now(), "Carla" + n, "femenino", "1995-07-07");
        String antes = jornada(facultad, LocalDate.of(2020, 3, 3), "Mario" + n, "masculino", "1980-07-07");
        post("/jornadaMedica", json("fecha", "2020-03-03", "idFacutad", "no-existe", "nombrePaciente", "Mario",
                "fechaNacimiento", "1980-07-07", "genero", "masculino")).expect(404);
        post("/jornadaMedica", json("fecha", "2020-03-03", "idFacutad", facultad, "nombrePaciente", "Mario",
                "fechaNacimiento", "1980-07-07", "genero", "otro")).expect(400);

        assertTrue(get("/jornadaMedica?filtro=&size=10000").expect(200).text().contains(antes));
        JsonNode buscados = get("/jornadaMedica?filtro=MARIO" + n).expect(200).json().get("content");
        assertEquals(1, buscados.size());
        assertEquals(facultad, buscados.get(0).get("facultad").get("id").asText());
        String delDia = get("/jornadaMedica/listarPacientesJor").expect(200).text();
        assertTrue(delDia.contains("Carla" + n + " Jornada"));
        assertFalse(delDia.contains("Mario" + n));

        put("/jornadaMedica/" + antes, json("fecha", "2020-03-04", "idFacutad", facultad, "nombrePaciente", "Mario" + n,
                "apellidoPaciente", "Soto", "fechaNacimiento", "1980-07-07", "genero", "masculino")).expect(200);
        assertEquals("Soto", get("/jornadaMedica/" + antes).expect(200).json().get("apellidoPaciente").asText());
        delete("/jornadaMedica/" + hoy).expect(200);
        assertEquals("No se encuentra", get("/jornadaMedica/" + hoy).expect(404).mensaje());
    }

    @Test
    void actividadesAreOnePerDay() throws Exception {
        String enfermera = personal("ENFERMERA");
        LocalDate dia = newDay();
        LocalDate otroDia = newDay();
        String id = post("/actividades", json("fecha", dia, "tensionArterial", 3, "temperatura", 2, "idPersonalSalud", enfermera)).id();
        String siguiente = post("/actividades", json("fecha", otroDia, "peso", 1, "idPersonalSalud", enfermera)).id();
        assertEquals("Existe un registro con esta fecha",
                post("/actividades", json("fecha", dia, "idPersonalSalud", enfermera)).expect(400).mensaje());
        post("/actividades", json("fecha", newDay(), "idPersonalSalud", "no-existe")).expect(404);

        JsonNode lista = get("/actividades?fechaDesde=" + dia + "&fechaHasta=" + dia).expect(200).json().get("content");
        assertEquals(1, lista.size());
        assertEquals(enfermera, lista.get(0).get("personalSalud").get("id").asText());
        assertEquals(3, get("/actividades/" + id).expect(200).json().get("tensionArterial").asInt());
        put("/actividades/" + id, json("fecha", dia, "tensionArterial", 5, "idPersonalSalud", enfermera)).expect(200);
        assertEquals(5, get("/actividades/" + id).json().get("tensionArterial").asInt());
        put("/actividades/" + id, json("fecha", otroDia, "idPersonalSalud", enfermera)).expect(400);

        delete("/actividades/" + siguiente).expect(200);
        assertEquals("No se encuentra la actividad", get("/actividades/" + siguiente).expect(404).mensaje());
    }

    @Test
    void curacionesAndInyectablesNameTheirPatientAndStaff() throws Exception {
        int n = unique();
        String paciente = paciente(1, carrera(facultad(), false), "Herida" + n, "femenino", "1990-01-01").id();
        String enfermera = personal("ENFERMERA");
        LocalDate dia = newDay();
        String curacion = post("/curaciones", json("fecha", dia, "curacionRealizada", "Brazo", "idPaciente", paciente,
                "idPersonalSalud", enfermera)).id();
        String otraCuracion = post("/curaciones", json("fecha", dia, "curacionRealizada", "Pierna", "idPaciente", paciente,
                "idPersonalSalud", enfermera)).id();
        String inyectable = post("/inyectable", json("fecha", dia, "medicamento", "Diclofenaco", "jeringa", "3ml",
                "idPaciente", paciente, "idPersonalSalud", enfermera)).id();
        String otroInyectable = post("/inyectable", json("fecha", dia, "medicamento", "Ketorolaco", "jeringa", "5ml",
                "idPaciente", paciente, "idPersonalSalud", enfermera)).id();
        assertEquals("No se encuentra al paciente", post("/curaciones", json("fecha", dia, "idPaciente", "no",
                "idPersonalSalud", enfermera)).expect(404).mensaje());
        assertEquals("No se encuentra al Personal de Salud", post("/inyectable", json("fecha", dia, "idPaciente", paciente,
                "idPersonalSalud", "no")).expect(404).mensaje());

        String rango = "?fechaDesde=" + dia + "&fechaHasta=" + dia;
        assertEquals(2, get("/curaciones" + rango + "&filtro=").expect(200).json().get("content").size());
        JsonNode curaciones = get("/curaciones" + rango + "&filtro=pierna").expect(200).json().get("content");
        assertEquals(1, curaciones.size());
        assertEquals("Herida" + n, curaciones.get(0).get("pacienteDTO").get("nombre").asText());
        assertEquals(2, get("/inyectable" + rango + "&filtro=").expect(200).json().get("content").size());
        assertEquals(2, get("/inyectable" + rango + "&filtro=herida" + n).json().get("content").size());
        assertEquals(1, get("/inyectable" + rango + "&filtro=keto").json().get("content").size());

        assertEquals("Brazo", get("/curaciones/" + curacion).expect(200).json().get("curacionRealizada").asText());
        put("/curaciones/" + curacion, json("fecha", dia, "curacionRealizada", "Mano", "idPaciente", paciente, "idPersonalSalud", enfermera))
                .expect(200);
        assertEquals("Mano", get("/curaciones/" + curacion).json().get("curacionRealizada").asText());
        put("/inyectable/" + inyectable, json("fecha", dia, "medicamento", "Dexametasona", "jeringa", "3ml", "idPaciente", paciente,
                "idPersonalSalud", enfermera)).expect(200);
        assertEquals(enfermera, get("/inyectable/" + inyectable).expect(200).json().get("personalSaludDTO").get("id").asText());

        delete("/curaciones/" + otraCuracion).expect(200);
        get("/curaciones/" + otraCuracion).expect(404);
        delete("/inyectable/" + otroInyectable).expect(200);
        get("/inyectable/" + otroInyectable).expect(404);
    }
}
