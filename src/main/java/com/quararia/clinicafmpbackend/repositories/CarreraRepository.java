/*
 * Repository for Carrera with a paged, filtered search inside one faculty, a native lookup by
 * faculty and tipo, and per-faculty name checks. The JPQL search and the native query return
 * different shapes: entities and ICarreraDTO projections.
 */
package com.quararia.clinicafmpbackend.repositories;

import com.quararia.clinicafmpbackend.entities.Carrera;
import com.quararia.clinicafmpbackend.interfaces.ICarreraDTO;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface CarreraRepository extends JpaRepository<Carrera, String> {
    /**
     * Limited to one faculty and tipo false. A null filtro matches every row; otherwise it matches
     * by case-insensitive substring on id or nombre, so 'med' matches 'Medicina'.
     */
    @Query("SELECT c FROM Carrera c\n" +
            " WHERE c.facultad.id=:facultad and c.tipo=false and(:filtro IS NULL OR\n" +
            "        LOWER(c.id) LIKE CONCAT('%', LOWER(:filtro), '%') OR\n" +
            "        LOWER(c.nombre) LIKE CONCAT('%', LOWER(:filtro), '%')\n" +
            "        )\n")
    Page<Carrera> buscarCarreraFlexible(@Param("filtro") String filtro, @Param("facultad") String facultad, Pageable pageable);
    /**
     * Native SQL whose aliases feed ICarreraDTO. Unlike buscarCarreraFlexible, it takes tipo as a
     * parameter, has no text filter and returns all rows unpaged.
     */
    @Query(value = "SELECT id_facultad as idFacultad,id, nombre, tipo FROM carrera as c WHERE c.tipo=:tipo and c.id_facultad=:filtro", nativeQuery = true)
    List<ICarreraDTO> buscarCarreraPorIdFacultad(@Param("filtro") String filtro, @Param("tipo") boolean tipo);

    /**
     * Name uniqueness is scoped to one faculty, so the same name under two faculties does not
     * count as a duplicate.
     */
    boolean existsByNombreAndFacultad_Id(String nombre, String facultadId);
    /**
     * The IdNot form skips the record being edited, so saving it unchanged does not find itself.
     */
    boolean existsByNombreAndIdNotAndFacultad_Id(String nombre,String id, String facultadId);
}
