/*
 * Drives the clinic backend's HTTP API end to end to check login and token refresh, the split
 * between missing credentials (401) and missing authority (403), and the lifecycle of users and
 * roles. It relies on the inherited request helpers, where `call` passes an explicit token or none
 * and `get`/`post`/`put`/`delete` use the default session. Every test appends `unique()` to the
 * names it creates, so repeated runs never collide on the uniqueness rules being tested. The two
 * private helpers recover generated ids from listing endpoints, and `jdbc` reads the audit table
 * directly.
 */
package com.quararia.clinicafmpbackend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Login and refresh, access control, users, roles and permissions.
 */
class SecurityTest extends ApiTestSupport {

    /**
     * Used only to count `bitacora` rows outside the API, to prove that creating a role adds
     * exactly one audit entry.
     */
    @Autowired
    JdbcTemplate jdbc;

    /** Creates a role through POST /rol/crear and returns its id. */
    private String rol(String nombre, Object... permisos) throws Exception {
        // Passing no permissions sends an empty list, which still creates a role.
        assertEquals("Rol creado con exito", post("/rol/crear", json("nombre", nombre, "permisos", List.of(permisos))).expect(200).mensaje());
        // Takes the first filtered match, which is right only because the unique suffix makes the
        // name unambiguous.
        return get("/rol/list-roles-filtrados?nombre=" + nombre).expect(200).json().get("content").get(0).get("id").asText();
    }

    /**
     * Scans one page of up to 1000 users and returns null when the name is absent, which the user
     * test uses to confirm deletion.
     */
    private String usuarioId(String nombreUsuario) throws Exception {
        for (JsonNode usuario : get("/usuario?size=1000").expect(200).json().get("content")) {
            if (usuario.get("nombreUsuario").asText().equals(nombreUsuario)) {
                return usuario.get("id").asText();
            }
        }
        return null;
    }

    @Test
    void loginGivesATokenThatRefreshRenews() throws Exception {
        String token = login("admin", "admin123");
        call("GET", "/usuario", null, token).expect(200);
        // A wrong password and an unknown user both give 401.
        call("POST", "/auth/login", json("nombreUsuario", "admin", "password", "otra"), null).expect(401);
        call("POST", "/auth/login", json("nombreUsuario", "nadie" + unique(), "password", "admin123"), null).expect(401);

        // The renewed token is used on a different endpoint to show that it authenticates on its
        // own.
        String renovado = call("POST", "/auth/refresh", json("token", token), null).expect(200).json().get("token").asText();
        call("GET", "/rol/list", null, renovado).expect(200);
        // Splitting on dots yields header, payload and signature; swapping only the signature for
        // "AAAA" keeps a well-formed token that must still be rejected.
        String[] partes = token.split("\\.");
        assertEquals("token inválido", call("POST", "/auth/refresh", json("token", partes[0] + "." + partes[1] + ".AAAA"), null)
                .expect(401).mensaje());
    }

    @Test
    void aRequestNeedsAValidTokenAndTheAuthorityItsEndpointChecks() throws Exception {
        // No token or a malformed token fails authentication with 401, unlike the 403s below,
        // which come from a valid token without the authority.
        call("GET", "/referencia", null, null).expect(401);
        call("GET", "/referencia", null, "no.es.token").expect(401);

        int n = unique();
        // The role grants only "ver" on two modules, so read calls pass and create, edit or delete
        // calls must fail.
        String rol = rol("Curador" + n, json("nombrePermiso", "Curaciones", "ver", true),
                json("nombrePermiso", "10 primeras causas de morbilidad", "ver", true));
        post("/usuario/save", json("nombreUsuario", "curador" + n, "email", "curador" + n + "@clinica.test",
                "password", "clave" + n, "rol", rol, "personalSalud", personal("ENFERMERA"))).expect(200);
        String token = login("curador" + n, "clave" + n);

        call("GET", "/curaciones?fechaDesde=2000-01-01&fechaHasta=2000-01-02&filtro=", null, token).expect(200);
        // A 404 rather than 403 shows that a read permission lets the request reach the lookup.
        call("GET", "/curaciones/no-existe", null, token).expect(404);
        call("POST", "/curaciones", json("fecha", "2000-01-01"), token).expect(403);
        call("GET", "/referencia", null, token).expect(403);
        call("GET", "/usuario", null, token).expect(403);
        // The list of diagnosis groups is readable with this role, but creating one is not.
        call("GET", "/grupo-diagnostico/listall", null, token).expect(200);
        call("POST", "/grupo-diagnostico/nuevo", json("nombre", "Grupo" + n), token).expect(403);
        call("GET", "/certificacion/listarPacientesNI", null, token).expect(403);
        call("GET", "/consulta-edades/consultaEdad?fechaDesde=2000-01-01&fechaHasta=2000-01-02", null, token).expect(403);
        // A real faculty id ensures the 403s below come from authorization, not from a missing
        // record.
        String facultad = facultad();
        call("PUT", "/facultad/" + facultad, json("nombre", "Cambiada" + n), token).expect(403);
        call("DELETE", "/facultad/" + facultad, null, token).expect(403);
    }

    @Test
    void usersAreCreatedListedUpdatedAndDeleted() throws Exception {
        int n = unique();
        // A role with no permissions is enough to own a user.
        String rol = rol("Operador" + n);
        String personal = personal("MEDICO");
        String otroPersonal = personal("OTRO");
        Object nuevo = json("nombreUsuario", "medico" + n, "email", "medico" + n + "@clinica.test", "password", "clave" + n,
                "rol", rol, "personalSalud", personal);
        assertEquals("medico" + n + " ha sido creado", post("/usuario/save", nuevo).expect(200).mensaje());
        // Resending the same body conflicts on both personnel and username, and the personnel
        // error is the one reported.
        assertEquals("El personal de salud ya tiene asignado un usuario", post("/usuario/save", nuevo).expect(400).mensaje());
        // A different personnel record isolates the duplicate-username check.
        assertEquals("El nombre de usuario ya existe", post("/usuario/save", json("nombreUsuario", "medico" + n,
                "email", "otro" + n + "@clinica.test", "password", "x", "rol", rol, "personalSalud", otroPersonal)).expect(400).mensaje());
        post("/usuario/save", json("nombreUsuario", "medico" + n, "email", "no es email", "password", "x",
                "rol", rol, "personalSalud", otroPersonal)).expect(400);
        post("/usuario/save", json("nombreUsuario", "x" + n, "email", "x" + n + "@clinica.test", "password", "x",
                "rol", rol, "personalSalud", "no-existe")).expect(404);

        String id = usuarioId("medico" + n);
        // Upper-case "MEDICO" matches the lower-case username, so the filter ignores case.
        JsonNode filtrados = get("/usuario/usuarios-filtro?filtro=MEDICO" + n).expect(200).json().get("content");
        assertEquals(1, filtrados.size());
        assertEquals("Operador" + n, filtrados.get(0).get("nombreRol").asText());
        JsonNode detalle = get("/usuario/detail/" + id).expect(200).json();
        assertEquals(rol, detalle.get("idRol").asText());
        assertEquals(personal, detalle.get("idPersonalSalud").asText());
        assertEquals("Operador" + n, get("/usuario/user-info/medico" + n).expect(200).json().get("nombreRol").asText());
        assertTrue(get("/usuario/getAll-personal").expect(200).text().contains(otroPersonal));
        // This endpoint includes "Administrador", while `/rol/list` below leaves it out.
        assertTrue(get("/usuario/getAll-roles").expect(200).text().contains("\"Administrador\""));

        // The update changes the password and reassigns the personnel record; the login a few
        // lines later proves the new password works.
        put("/usuario/update/" + id, json("nombreUsuario", "medico" + n, "email", "medico" + n + "@clinica.test",
                "password", "nueva" + n, "rol", rol, "personalSalud", otroPersonal)).expect(200);
        assertEquals(otroPersonal, get("/usuario/detail/" + id).expect(200).json().get("idPersonalSalud").asText());
        // Renaming to an existing username is rejected, with wording that differs from the create
        // check.
        assertEquals("ese nombre de usuario ya existe", put("/usuario/update/" + id, json("nombreUsuario", "admin",
                "email", "medico" + n + "@clinica.test", "password", "x", "rol", rol, "personalSalud", otroPersonal)).expect(400).mensaje());
        login("medico" + n, "nueva" + n);

        assertEquals("El usuario ha sido eliminado", delete("/usuario/delete/" + id).expect(200).mensaje());
        assertEquals(null, usuarioId("medico" + n));
        // A deleted user can no longer log in, and a second delete returns 404.
        call("POST", "/auth/login", json("nombreUsuario", "medico" + n, "password", "nueva" + n), null).expect(401);
        delete("/usuario/delete/" + id).expect(404);
    }

    @Test
    void rolesCarryTheirPermissionsAndNamesAreUnique() throws Exception {
        int n = unique();
        // Count taken before the call so the assertion below measures only this role's audit row.
        Integer bitacoras = jdbc.queryForObject("SELECT COUNT(*) FROM bitacora", Integer.class);
        String id = rol("Enfermeria" + n, json("nombrePermiso", "Pacientes", "ver", true, "crear", true),
                json("nombrePermiso", "Inyecciones"));
        assertEquals(bitacoras + 1, jdbc.queryForObject("SELECT COUNT(*) FROM bitacora", Integer.class));
        assertEquals("Ya existe un nombre con ese rol", post("/rol/crear", json("nombre", "Enfermeria" + n, "permisos", List.of()))
                .expect(409).mensaje());
        // One unknown permission makes the whole request fail, and the empty search that follows
        // shows no partial role was kept.
        assertNotEquals(200, post("/rol/crear", json("nombre", "Roto" + n, "permisos",
                List.of(json("nombrePermiso", "Pacientes"), json("nombrePermiso", "No existe")))).status());
        assertEquals(0, get("/rol/list-roles-filtrados?nombre=Roto" + n).json().get("content").size());

        JsonNode detalle = get("/rol/detail/" + id).expect(200).json();
        assertEquals(2, detalle.get("permisos").size());
        String lista = get("/rol/list?size=1000").expect(200).text();
        assertTrue(lista.contains("Enfermeria" + n));
        assertFalse(lista.contains("\"Administrador\""));
        assertTrue(get("/rol/modulos").expect(200).text().contains("\"nombrePermiso\":\"Pacientes\""));

        // Editing replaces the permission set rather than merging it, so two entries become one.
        put("/rol/editar/" + id, json("nombre", "Enfermeria" + n, "permisos", List.of(json("nombrePermiso", "Curaciones", "eliminar", true))))
                .expect(200);
        detalle = get("/rol/detail/" + id).expect(200).json();
        assertEquals(1, detalle.get("permisos").size());
        assertEquals("Curaciones", detalle.get("permisos").get(0).get("permiso").get("nombrePermiso").asText());
        assertTrue(detalle.get("permisos").get(0).get("eliminar").asBoolean());
        rol("Otro" + n);
        // Renaming to another role's existing name returns 409.
        put("/rol/editar/" + id, json("nombre", "Otro" + n, "permisos", List.of())).expect(409);

        assertEquals("El rol ha sido eliminado", delete("/rol/delete/" + id).expect(200).mensaje());
        assertEquals(0, get("/rol/list-roles-filtrados?nombre=Enfermeria" + n).json().get("content").size());
    }
}
