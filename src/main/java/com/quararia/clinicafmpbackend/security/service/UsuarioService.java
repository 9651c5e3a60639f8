/*
 * Handles login, token refresh and the create, edit and delete of user accounts, each tied to one
 * PersonalSalud record and one Rol. login passes the credentials to Spring Security's
 * AuthenticationManager, stores the result in the SecurityContextHolder and returns a JWT from
 * JwtProvider, while refresh asks JwtProvider for a new token built from an existing one. save and
 * update check that the user name, email and linked health staff member are not already held by
 * another user, and they store the password only in encoded form. Role lookups go through
 * RolService, so an unknown role id surfaces as its RuntimeException.
 */
package com.quararia.clinicafmpbackend.security.service;

import com.quararia.clinicafmpbackend.dtos.Mensaje;
import com.quararia.clinicafmpbackend.entities.PersonalSalud;
import com.quararia.clinicafmpbackend.exceptions.CustomException;
import com.quararia.clinicafmpbackend.interfaces.IPersonalSalud;
import com.quararia.clinicafmpbackend.repositories.PersonalSaludRepository;
import com.quararia.clinicafmpbackend.security.dto.IUserInfo;
import com.quararia.clinicafmpbackend.security.dto.JwtDto;
import com.quararia.clinicafmpbackend.security.dto.LoginUsuario;
import com.quararia.clinicafmpbackend.security.dto.NuevoUsuario;
import com.quararia.clinicafmpbackend.security.entity.Rol;
import com.quararia.clinicafmpbackend.security.entity.Usuario;
import com.quararia.clinicafmpbackend.security.interfaces.IUsuario;
import com.quararia.clinicafmpbackend.security.jwt.JwtProvider;
import com.quararia.clinicafmpbackend.security.repository.UsuarioRepository;
import com.quararia.clinicafmpbackend.utils.IdGenerator;

import lombok.AllArgsConstructor;

import java.text.ParseException;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.http.HttpStatus;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@AllArgsConstructor
public class UsuarioService{

    private final UsuarioRepository usuarioRepository;
    private final RolService rolService;
    private final PersonalSaludRepository personalSaludRepository;
    private final IdGenerator idGenerator;
    private final PasswordEncoder passwordEncoder;
    private final AuthenticationManager authenticationManager;
    private final JwtProvider jwtProvider;


    /**
     * authenticate throws an AuthenticationException on bad credentials, so in that case no token
     * is issued and the security context is left unchanged.
     */
    public JwtDto login(LoginUsuario loginUsuario) {
        Authentication authentication = authenticationManager.authenticate(
                new UsernamePasswordAuthenticationToken(
                        loginUsuario.getNombreUsuario(),
                        loginUsuario.getPassword()));
        // Makes the authenticated principal visible to the rest of the current request before the
        // token is built from it.
        SecurityContextHolder.getContext().setAuthentication(authentication);
        String jwt = jwtProvider.generateToken(authentication);
        return new JwtDto(jwt);
    }


    /**
     * The old token is parsed and checked inside JwtProvider.refreshToken; a ParseException from
     * it propagates to the caller unchanged.
     */
    public JwtDto refresh(JwtDto jwtDto) throws ParseException {
        String token = jwtProvider.refreshToken(jwtDto);
        return new JwtDto(token);
    }

    /**
     * Returns the repository's IUserInfo projection for a user name, with no not-found check in
     * this method.
     */
    public IUserInfo getUserInfo(String username){
        return usuarioRepository.getUserInfo(username);
    }

    public List<IPersonalSalud> findAllPersonal(){
        return personalSaludRepository.findAllPersonal();
    }

    public List<Rol> findAllRoles(){
        return  rolService.listAllRoles();
    }

    /**
     * An unknown id becomes a 404 CustomException, unlike the untyped RuntimeException from
     * RolService.
     */
    public PersonalSalud findPersonalSalud(String id){
        return personalSaludRepository.findById(id).orElseThrow(()-> new CustomException(HttpStatus.NOT_FOUND, "ese personal de salud no existe" ));
    }

    public Usuario findUsuarioById(String id){
        return usuarioRepository.findById(id).orElseThrow(()-> new CustomException(HttpStatus.NOT_FOUND, "ese usuario no existe"));
    }

    public Page<IUsuario> findAll(Pageable pageable){
        return usuarioRepository.findAllUsers(pageable);
    }

    public Page<IUsuario> findUsersByFiltro(String filtro, Pageable pageable){
        return usuarioRepository.findUsersByFiltro(filtro,pageable);
    }
    public IUsuario findUsuario(String id){
        return usuarioRepository.findUsuarioById(id);
    }

    /**
     * The checks run in this order and stop at the first failure: an unknown personalSalud id
     * gives 404 before any duplicate check, and a request that clashes on both user name and email
     * reports only the user name.
     */
    @Transactional
    public Mensaje save(NuevoUsuario nuevoUsuario){
        if(usuarioRepository.existsUsuariosByPersonalSalud(findPersonalSalud(nuevoUsuario.personalSalud()))){
            throw new CustomException(HttpStatus.BAD_REQUEST, "El personal de salud ya tiene asignado un usuario");
        }
        if (usuarioRepository.existsByNombreUsuario(nuevoUsuario.nombreUsuario())) {
            throw new CustomException(HttpStatus.BAD_REQUEST, "El nombre de usuario ya existe");
        }
        if(usuarioRepository.existsByEmail(nuevoUsuario.email())){
            throw new CustomException(HttpStatus.BAD_REQUEST, "El email ya existe");
        }


        // The role is looked up only after every duplicate check has passed, so an unknown role id
        // is reported last.
        PersonalSalud personalSalud = findPersonalSalud(nuevoUsuario.personalSalud());
        Rol rol = rolService.findRolById(nuevoUsuario.rol());

        // The raw password is passed through PasswordEncoder first, so only the encoded value
        // reaches the entity.
        Usuario usuario = new Usuario(
                idGenerator.generateCustomId(),
                nuevoUsuario.nombreUsuario(),
                nuevoUsuario.email(),
                passwordEncoder.encode(nuevoUsuario.password()),
                personalSalud,
                rol
        );

        usuarioRepository.save(usuario);
        return new Mensaje(usuario.getNombreUsuario() + " ha sido creado");

    }

    /**
     * Overwrites every field, including the password, which is re-encoded from nuevoUsuario on
     * each edit, so callers must send the password even when it does not change.
     */
    @Transactional
    public Mensaje update(String id, NuevoUsuario nuevoUsuario){
        Usuario usuarioBase = findUsuarioById(id);

        // Each duplicate check is skipped when the value is unchanged. Example: a user named user1
        // resubmitting user1 passes without a query, while switching to user2 held by someone else
        // gives 400.
        if(!usuarioBase.getNombreUsuario().equals(nuevoUsuario.nombreUsuario()) && usuarioRepository.existsByNombreUsuario(nuevoUsuario.nombreUsuario())){
            throw new CustomException(HttpStatus.BAD_REQUEST, "ese nombre de usuario ya existe");
        }

        if(!usuarioBase.getEmail().equals(nuevoUsuario.email()) && usuarioRepository.existsByEmail(nuevoUsuario.email())){
            throw new CustomException(HttpStatus.BAD_REQUEST, "ese email de usuario ya existe");
        }
        PersonalSalud personalSalud = findPersonalSalud(nuevoUsuario.personalSalud());
        // Compares by reference; within one transaction JPA returns the same instance for the same
        // row, so keeping the current staff member skips the existence query.
        if(usuarioBase.getPersonalSalud() != personalSalud && usuarioRepository.existsUsuariosByPersonalSalud(personalSalud)){
            throw new CustomException(HttpStatus.BAD_REQUEST, "ese personal de salud ya tiene asignado un usuario");
        }
        Rol rol = rolService.findRolById(nuevoUsuario.rol());
        usuarioBase.setNombreUsuario(nuevoUsuario.nombreUsuario());
        usuarioBase.setEmail(nuevoUsuario.email());
        usuarioBase.setPassword(passwordEncoder.encode(nuevoUsuario.password()));
        usuarioBase.setPersonalSalud(personalSalud);
        usuarioBase.setRol(rol);

        usuarioRepository.save(usuarioBase);
        return new Mensaje(nuevoUsuario.nombreUsuario() + " ha sido editado");
    }

    /**
     * Deletes the loaded entity, so an unknown id gives a 404 CustomException instead of passing
     * silently.
     */
    @Transactional
    public Mensaje delete(String id){
        Usuario usuario = findUsuarioById(id);
        usuarioRepository.delete(usuario);
        return new Mensaje("El usuario ha sido eliminado");
    }


}
