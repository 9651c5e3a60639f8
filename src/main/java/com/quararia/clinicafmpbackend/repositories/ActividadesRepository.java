/*
 * Repository for Actividades keyed by String id. It adds duplicate-date checks derived from method
 * names and two JPQL queries over an inclusive fecha range: one for totals and one for a paged
 * search.
 */
package com.quararia.clinicafmpbackend.repositories;

import com.quararia.clinicafmpbackend.entities.Actividades;
import com.quararia.clinicafmpbackend.interfaces.ActividadesTotales;

import java.time.LocalDate;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface ActividadesRepository extends JpaRepository<Actividades, String> {
    boolean existsByFecha(LocalDate fecha);
    /**
     * Used when editing a record: it is true only when some other record, not the one with this
     * id, already uses the date.
     */
    boolean existsByFechaAndIdNot(LocalDate fecha, String id);
   /**
    * Returns a single projection row. When no rows fall in the range, each SUM is null, so the
    * getters return null rather than zero.
    */
   @Query("       SELECT SUM(a.tensionArterial) AS totalTensionArterial,\n" +
           "       SUM(a.temperatura) AS totalTemperatura,\n" +
           "       SUM(a.talla) AS totalTalla,\n" +
           "       SUM(a.peso) AS totalPeso,\n" +
           "       SUM(a.masaCorporal) AS totalMasaCorporal\n" +
           "FROM Actividades a\n" +
           "WHERE a.fecha BETWEEN :fechaInicio AND :fechaFin")
    ActividadesTotales getTotalesEntreFechas(@Param("fechaInicio") LocalDate fechaInicio, @Param("fechaFin") LocalDate fechaFin);
    /**
     * Paged list of entities whose fecha lies between both bounds, with both ends included.
     */
    @Query("SELECT a FROM Actividades a\n" +
            "  WHERE a.fecha BETWEEN :fechaDesde AND :fechaHasta\n")
    Page<Actividades> buscarActividadesFecha(@Param("fechaDesde") LocalDate fechaDesde,
                                            @Param("fechaHasta") LocalDate fechaHasta,
                                            Pageable pageable);


}
