/*
 * Manages roles and the per-module permission grants attached to them, on top of the role,
 * permission, permission-role and module repositories. When an id or a permission name has no
 * match, the lookups throw a RuntimeException, and save and update are built on those lookups.
 * Both save and update turn each PermisoRolDto into a PermisoRol that carries the four flags ver,
 * crear, editar and eliminar plus a generated id, and they attach the resulting set to the Rol
 * before saving it. Only save records a Bitacora entry through BitacoraServiceImpl.
 */
package com.quararia.clinicafmpbackend.security.service;

import com.quararia.clinicafmpbackend.dtos.Mensaje;
import com.quararia.clinicafmpbackend.entities.Bitacora;
import com.quararia.clinicafmpbackend.exceptions.CustomException;
import com.quararia.clinicafmpbackend.security.dto.PermisoRolDto;
import com.quararia.clinicafmpbackend.security.dto.RolDto;
import com.quararia.clinicafmpbackend.security.entity.Modulo;
import com.quararia.clinicafmpbackend.security.entity.Permiso;
import com.quararia.clinicafmpbackend.security.entity.PermisoRol;
import com.quararia.clinicafmpbackend.security.entity.Rol;
import com.quararia.clinicafmpbackend.security.enums.RolNombre;
import com.quararia.clinicafmpbackend.security.repository.ModuloRepository;
import com.quararia.clinicafmpbackend.security.repository.PermisoRepository;
import com.quararia.clinicafmpbackend.security.repository.PermisoRolRepository;
import com.quararia.clinicafmpbackend.security.repository.RolRepository;
import com.quararia.clinicafmpbackend.servicesImplements.BitacoraServiceImpl;
import com.quararia.clinicafmpbackend.utils.IdGenerator;

import lombok.AllArgsConstructor;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@AllArgsConstructor
public class RolService {

    private final RolRepository rolRepository;
    private final PermisoRepository permisoRepository;
    private final PermisoRolRepository permisoRolRepository;
    private final ModuloRepository moduloRepository;
    private final IdGenerator idGenerator;
    private final BitacoraServiceImpl bitacoraService;

    public Optional<Rol> getByRolNombre(RolNombre rolNombre){
        return rolRepository.findByRolNombre(rolNombre);
    }

    public Page<Rol> getRolesByNombre(String nombre, Pageable pageable){
        return rolRepository.findAllByRolNombreLike(nombre, pageable);
    }

    /**
     * Throws a plain RuntimeException with no HttpStatus, unlike the CustomException used
     * elsewhere here, so update, delete and UsuarioService all get this untyped failure for an
     * unknown role id.
     */
    public Rol findRolById(String id){
        return rolRepository.findById(id).orElseThrow(()-> new RuntimeException("No se encontro ese rol"));
    }

    /**
     * Returns the PermisoRol grants of one role; an unknown id fails in findRolById before the
     * grant query runs.
     */
    public List<PermisoRol> findRol(String id){
        return permisoRolRepository.findAllByRol(findRolById(id));
    }

    /**
     * Resolves a permission by its exact name; save and update call it once per DTO entry, so one
     * unknown name aborts the whole request.
     */
    public Permiso findPermisoByNombre(String nombre){
        return permisoRepository.findByNombrePermiso(nombre).orElseThrow(()-> new RuntimeException("No se encontro ese permiso"));
    }

    public Page<Rol> findAll(Pageable pageable){
        return rolRepository.findAll(pageable);
    }

    /**
     * Unpaged list ordered by id, used by UsuarioService.findAllRoles.
     */
    public List<Rol> listAllRoles(){
        return rolRepository.findAllByOrderById();

    }

    public List<Modulo> getModulos(){
        return moduloRepository.findAll();
    }

    /**
     * Any exception thrown here is unchecked, since the method declares none, so Spring rolls back
     * the whole transaction, including the role and its log entry.
     */
    @Transactional
    public Mensaje save(RolDto rolDto){
        Rol rol = new Rol();
        // Rejects a duplicate name with 409 CONFLICT before any id is generated or any permission
        // is looked up.
        if(rolRepository.existsByRolNombre(rolDto.nombre())){
            throw new CustomException(HttpStatus.CONFLICT, "Ya existe un nombre con ese rol");
        }

        // Ids come from IdGenerator rather than the database; the role, each grant and the log
        // entry each get their own.
        rol.setId(idGenerator.generateCustomId());
        rol.setRolNombre(rolDto.nombre());
        Set<PermisoRol> permisoSet = new HashSet<>();
        rol.setPermisos(permisoSet);

        // Example: a DTO with two permission entries yields two PermisoRol objects in the set,
        // each pointing back to this rol with its own flags.
        for(PermisoRolDto permiso: rolDto.permisos()){
            Permiso permisoBase = findPermisoByNombre(permiso.nombrePermiso());

            PermisoRol permisoRol = new PermisoRol(
                    permisoBase,
                    rol,
                    permiso.ver(),
                    permiso.crear(),
                    permiso.editar(),
                    permiso.eliminar()
            );
            permisoRol.setIdRolPermiso(idGenerator.generateCustomId());
            permisoSet.add(permisoRol);
        }
        rol.setPermisos(permisoSet);
        // No separate call saves the PermisoRol objects; they travel only inside the role's
        // permission set.
        rolRepository.save(rol);

        // The log entry gets a new id, the current time and fixed text, and is written only after
        // the role save call returns.
        Bitacora bitacora = new Bitacora(
                idGenerator.generateCustomId(),
                new Date(),
                "Se creo un Rol"
        );
        bitacoraService.createBitacora(bitacora);
        return new Mensaje("Rol creado con exito");
    }

    /**
     * Replaces the role's name and its whole permission set; entries left out of rolDto.permisos()
     * are dropped, not kept.
     */
    @Transactional
    public Mensaje update(String idRol ,RolDto rolDto){
        Rol rol = findRolById(idRol);
        // The existence query runs only when the name changes, so a role saved under its current
        // name does not conflict with itself, while renaming it to another role's name gives 409.
        if(!rol.getRolNombre().equals(rolDto.nombre()) && rolRepository.existsByRolNombre(rolDto.nombre())){
            throw new CustomException(HttpStatus.CONFLICT, "Ya existe un nombre con ese rol");
        }
        // Old grants are deleted before the new ones are built; because the method is
        // transactional, a later failure such as an unknown permission name rolls this delete back
        // too.
        permisoRolRepository.deleteAllByRol(rol);
        rol.setRolNombre(rolDto.nombre());
        Set<PermisoRol> permisoSet = new HashSet<>();
        for(PermisoRolDto permiso: rolDto.permisos()){
            Permiso permisoBase = findPermisoByNombre(permiso.nombrePermiso());
            PermisoRol permisoRol = new PermisoRol(
                    permisoBase,
                    rol,
                    permiso.ver(),
                    permiso.crear(),
                    permiso.editar(),
                    permiso.eliminar()
            );
            // Every grant gets a fresh id, so even an entry identical to an old one becomes a new
            // PermisoRol rather than an edit of the old one.
            permisoRol.setIdRolPermiso(idGenerator.generateCustomId());
            permisoSet.add(permisoRol);
        }
        rol.setPermisos(permisoSet);
        rolRepository.save(rol);
        return new Mensaje("Rol editado con exito");
    }
    /**
     * Deletes the loaded entity, so an unknown id fails with findRolById's RuntimeException rather
     * than passing silently.
     */
    @Transactional
    public Mensaje delete(String id){
        Rol rol = findRolById(id);
        rolRepository.delete(rol);
        return new Mensaje("El rol ha sido eliminado");
    }
}
