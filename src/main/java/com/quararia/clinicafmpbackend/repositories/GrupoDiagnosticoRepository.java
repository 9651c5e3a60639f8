/*
 * Builds diagnosis-group rankings from censo_grupo rows. It joins each row to its group and its
 * daily census, then counts per group within a date range. The tipo value selects censuses that
 * carry a certification or ones that carry an expediente. Results are a fixed top-ten list or a
 * paged list, both returned as CensosAgrupados projections.
 */
package com.quararia.clinicafmpbackend.repositories;

import com.quararia.clinicafmpbackend.entities.GrupoDiagnostico;
import com.quararia.clinicafmpbackend.interfaces.CensosAgrupados;

import java.time.LocalDate;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface GrupoDiagnosticoRepository extends JpaRepository<GrupoDiagnostico,String> {
    /**
     * The window SUM is evaluated before LIMIT, so every row carries the total over all groups,
     * not just the ten shown. For example, counts 5, 3 and 2 each come with totalgeneral 10. tipo
     * 1 requires certificacion_id, and any other value requires expediente_id. A null tipo or date
     * matches nothing.
     */
    @Query(value = "SELECT " +
            "gd.nombre_grupo AS nombreGrupo, " +
            "COUNT ( cg.ID ) AS cantidad," +
            "SUM(COUNT(cg.id)) OVER () AS totalgeneral " +
            "FROM " +
            "censo_grupo cg " +
            "JOIN grupo_diagnostico gd ON cg.grupo_id = gd. ID " +
            "JOIN censo_diario_de_consulta C ON C.ID = cg.cendo_id " +
            "WHERE " +
            "C.fecha BETWEEN :fechaDesde AND :fechaHasta AND " +
            "( (:tipo = 1 AND c.certificacion_id IS NOT NULL) OR " +
            "(:tipo <> 1 AND c.expediente_id IS NOT NULL) ) " +
            "GROUP BY " +
            "gd.nombre_grupo " +
            "ORDER BY " +
            "cantidad DESC " +
            "LIMIT 10", nativeQuery = true)
    List<CensosAgrupados> diesPrimerasCausasReporte(@Param("fechaDesde") LocalDate fechaDesde,
                                                        @Param("fechaHasta") LocalDate fechaHasta,@Param("tipo") Integer tipo);

    /**
     * Dates arrive as text and are parsed with TO_DATE in yyyy-MM-dd form. If either date is null,
     * date filtering is dropped, and a null tipo drops the type test. There is no fixed limit, so
     * all groups are returned and the Pageable does the slicing.
     */
    @Query(value = "" +
            "SELECT gd.nombre_grupo AS nombreGrupo, COUNT(cg.ID) AS cantidad " +
            "FROM censo_grupo cg " +
            "JOIN grupo_diagnostico gd ON cg.grupo_id = gd.ID " +
            "JOIN censo_diario_de_consulta c ON c.ID = cg.cendo_id " +
            "WHERE " +
            "( :fechaDesde IS NULL OR :fechaHasta IS NULL OR " +
            "( c.fecha BETWEEN TO_DATE(:fechaDesde, 'yyyy-MM-dd') AND TO_DATE(:fechaHasta, 'yyyy-MM-dd') ) ) " +
            "AND ( :tipo IS NULL OR " +
            "( (:tipo = 1 AND c.certificacion_id IS NOT NULL) OR (:tipo <> 1 AND c.expediente_id IS NOT NULL) ) ) " +
            "GROUP BY gd.nombre_grupo " +
            "ORDER BY cantidad DESC;", nativeQuery = true)
    Page<CensosAgrupados> diesPrimerasCausasPaginado(@Param("fechaDesde") String fechaDesde,
                                                     @Param("fechaHasta") String fechaHasta,
                                                     Pageable pageable,
                                                     @Param("tipo") Integer tipo);


}
