/*
 * Declares operations on daily consultation census records. Writes take a CensoPeticionDTO or a
 * NuevoCenso. Reads return a DTO, the entity itself, paged VistaCensoDTO or ICensosNoAgrupados
 * rows, or an ICensoReporte list built from a ReporteDto. crear, eliminar and update answer with a
 * Mensaje rather than the record.
 */
package com.quararia.clinicafmpbackend.services;

import com.quararia.clinicafmpbackend.dtos.CensoDiarioDeConsultaDTO;
import com.quararia.clinicafmpbackend.dtos.CensoPeticionDTO;
import com.quararia.clinicafmpbackend.dtos.Mensaje;
import com.quararia.clinicafmpbackend.dtos.NuevoCenso;
import com.quararia.clinicafmpbackend.dtos.ReporteDto;
import com.quararia.clinicafmpbackend.dtos.VistaCensoDTO;
import com.quararia.clinicafmpbackend.entities.CensoDiarioDeConsulta;
import com.quararia.clinicafmpbackend.interfaces.ICensoReporte;
import com.quararia.clinicafmpbackend.interfaces.ICensosNoAgrupados;

import java.time.LocalDate;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface CensoDiarioDeConsultaService {

     public Mensaje crear(CensoPeticionDTO censo);
     CensoDiarioDeConsultaDTO leerPorIDDTO(String idCenso);
     /**
      * actualizar and update both take an id but differ in types: this one takes a
      * CensoPeticionDTO and returns the DTO, while update takes a NuevoCenso and returns a
      * Mensaje.
      */
     CensoDiarioDeConsultaDTO actualizar(String idCenso, CensoPeticionDTO censo);
     Mensaje eliminar(String idCenso);
     Mensaje update(String idCenso, NuevoCenso censo);
     /**
      * Returns the CensoDiarioDeConsulta entity rather than a DTO, unlike leerPorIDDTO.
      */
     CensoDiarioDeConsulta findCensoById(String idCenso);
     
     Page<VistaCensoDTO> obtenerDatosDesdeVista(Pageable pageable);

     Page<ICensosNoAgrupados> obtenerCensosNoAgrupados(Pageable pageable);
     /**
      * Takes only a start date and no end date, unlike the range-based reads in other services.
      */
     Page<VistaCensoDTO> obtenerDatosDesdeVistaPorFecha(LocalDate startDate, Pageable pageable);

     List<ICensoReporte> censoMedicoReporte(ReporteDto reporteDto);

}
