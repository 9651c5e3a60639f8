/*
 * Counts consultations per referral centre by joining censo_diario_de_consulta to referencia. It
 * offers paged and list forms for a date range and a paged form for the current year. Because the
 * join is inner, only consultations whose referencia_id matches a referencia row are counted.
 */
package com.quararia.clinicafmpbackend.repositories;

import com.quararia.clinicafmpbackend.entities.Referencia;
import com.quararia.clinicafmpbackend.interfaces.IConsultaReferencia;

import java.time.LocalDate;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface ConsultaReferenciasRepository extends JpaRepository<Referencia, String> {
    @Query(value = "SELECT r.centro_medico, COUNT ( * ) AS total FROM censo_diario_de_consulta AS cd INNER JOIN referencia AS r ON cd.referencia_id = r.ID WHERE cd.fecha BETWEEN ?1 AND ?2 GROUP BY r.centro_medico", nativeQuery = true)
    Page<IConsultaReferencia> referenciasporFecha(@Param("fechaInicio") LocalDate fechaInicio, @Param("fechaFin") LocalDate fechaFin, Pageable pageable);
    /**
     * Same SQL without paging; this overload differs only by the missing Pageable argument.
     */
    @Query(value = "SELECT r.centro_medico, COUNT ( * ) AS total FROM censo_diario_de_consulta AS cd INNER JOIN referencia AS r ON cd.referencia_id = r.ID WHERE cd.fecha BETWEEN ?1 AND ?2 GROUP BY r.centro_medico", nativeQuery = true)
    List<IConsultaReferencia> referenciasporFecha(@Param("fechaInicio") LocalDate fechaInicio, @Param("fechaFin") LocalDate fechaFin);
    /**
     * The year comes from the database's CURRENT_DATE, so results follow the server's current year
     * rather than the caller's clock.
     */
    @Query(value = "SELECT r.centro_medico, COUNT ( * ) AS total FROM censo_diario_de_consulta AS cd INNER JOIN referencia AS r ON cd.referencia_id = r.ID WHERE EXTRACT ( YEAR FROM cd.fecha ) = EXTRACT ( YEAR FROM CURRENT_DATE ) GROUP BY r.centro_medico", nativeQuery = true)
    Page<IConsultaReferencia> referencias(Pageable pageable);
}
