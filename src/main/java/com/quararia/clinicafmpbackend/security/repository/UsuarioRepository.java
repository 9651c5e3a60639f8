/*
 * Data access for Usuario. It offers derived lookups by user name, email, reset token and linked
 * PersonalSalud, plus native queries that join usuario to rol and personal_salud. Those queries
 * map columns onto the IUsuario and IUserInfo projections by alias. The joins are inner, so a user
 * without a role or without a PersonalSalud record never appears in those results.
 */
package com.quararia.clinicafmpbackend.security.repository;

import com.quararia.clinicafmpbackend.entities.PersonalSalud;
import com.quararia.clinicafmpbackend.security.dto.IUserInfo;
import com.quararia.clinicafmpbackend.security.entity.Usuario;
import com.quararia.clinicafmpbackend.security.interfaces.IUsuario;

import jakarta.websocket.server.PathParam;

import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface UsuarioRepository extends JpaRepository<Usuario, String> {
    Optional<Usuario> findByNombreUsuario(String nombreUsuario);

    /**
     * Matches when either column equals its argument, so passing the same login text twice accepts
     * a user name or an email. If two different users match, Spring Data throws instead of
     * returning one.
     */
    Optional<Usuario> findByNombreUsuarioOrEmail(String nombreUsuario, String email);

    Optional<Usuario> findByTokenPassword(String tokenPassword);

    boolean existsByNombreUsuario(String nombreUsuario);

    boolean existsByEmail(String email);

    /**
     * True when any user is already linked to the given PersonalSalud record.
     */
    boolean existsUsuariosByPersonalSalud(PersonalSalud personalSalud);

    /**
     * Unfiltered paged listing. It selects no idRol or idPersonalSalud, so those projection
     * getters return null here.
     */
    @Query(value = "SELECT u.id , u.nombre_usuario as nombreUsuario, u.email, r.rol_nombre as nombreRol, p.nombre, p.apellido, p.cargo  FROM usuario u join rol r on r.id=u.rol_id join personal_salud p on p.id=u.personal_salud_id", nativeQuery = true)
    Page<IUsuario> findAllUsers(Pageable pageable);

    /**
     * Each CASE branch checks one column for a case-insensitive substring of the filter, and the
     * row matches if any of the six hits. For example, filtro "ana" matches nombre "Mariana" or
     * apellido "Santana". A null filter returns every joined user.
     */
    @Query(value =
            "SELECT\n" +
                    "    u.id,\n" +
                    "    u.nombre_usuario AS nombreUsuario,\n" +
                    "    u.email,\n" +
                    "    r.rol_nombre AS nombreRol,\n" +
                    "    p.nombre,\n" +
                    "    p.apellido,\n" +
                    "    p.cargo\n" +
                    "FROM\n" +
                    "    usuario u\n" +
                    "JOIN\n" +
                    "    rol r ON r.id = u.rol_id\n" +
                    "JOIN\n" +
                    "    personal_salud p ON p.id = u.personal_salud_id\n" +
                    "WHERE\n" +
                    "    (:filtro IS NULL OR\n" +
                    "    CASE\n" +
                    "        WHEN LOWER(u.nombre_usuario) LIKE CONCAT('%', LOWER(:filtro), '%') THEN true\n" +
                    "        WHEN LOWER(u.email) LIKE CONCAT('%', LOWER(:filtro), '%') THEN true\n" +
                    "        WHEN LOWER(r.rol_nombre) LIKE CONCAT('%', LOWER(:filtro), '%') THEN true\n" +
                    "        WHEN LOWER(p.nombre) LIKE CONCAT('%', LOWER(:filtro), '%') THEN true\n" +
                    "        WHEN LOWER(p.apellido) LIKE CONCAT('%', LOWER(:filtro), '%') THEN true\n" +
                    "        WHEN LOWER(p.cargo) LIKE CONCAT('%', LOWER(:filtro), '%') THEN true\n" +
                    "        ELSE false\n" +
                    "    END)\n",
            nativeQuery = true)
    Page<IUsuario> findUsersByFiltro(String filtro, Pageable pageable);

    /**
     * This is the only query that also selects the role id and PersonalSalud id. With a single
     * projection return type, an unknown id yields null rather than an empty Optional.
     */
    @Query(value = "SELECT u.id , u.nombre_usuario as nombreUsuario, u.email, r.rol_nombre as nombreRol, p.nombre, p.apellido, p.cargo, r.id  as idRol, p.id as idPersonalSalud FROM usuario u join rol r on r.id=u.rol_id join personal_salud p on p.id=u.personal_salud_id WHERE u.id=:idUser", nativeQuery = true)
    IUsuario findUsuarioById(@PathParam("idUser") String idUser);

    /**
     * Resolves a login name to the person's nombre, apellido and role name. It returns null when
     * no user has that name.
     */
    @Query(value ="SELECT p.nombre, p.apellido, r.rol_nombre as nombreRol FROM usuario u join rol r on r.id=u.rol_id JOIN personal_salud p on p.id=u.personal_salud_id WHERE u.nombre_usuario=:username" , nativeQuery = true)
    IUserInfo getUserInfo(@PathParam("username") String username);
}
