/*
 * Maintains diagnosis groups, links daily consultation census entries to them, and exposes grouped
 * census queries for a date range and tipo. Writes run in transactions; create generates the id
 * through IdGenerator, edit changes the managed entity without an explicit save, and agrupar saves
 * one CensoGrupo per requested census and group pair. Unlike the services built on
 * CustomException, a missing record here throws a plain RuntimeException.
 */
package com.quararia.clinicafmpbackend.servicesImplements;

import com.quararia.clinicafmpbackend.dtos.AgruparDto;
import com.quararia.clinicafmpbackend.dtos.GrupoDiagnosticoDto;
import com.quararia.clinicafmpbackend.dtos.GrupoDto;
import com.quararia.clinicafmpbackend.dtos.Mensaje;
import com.quararia.clinicafmpbackend.entities.CensoDiarioDeConsulta;
import com.quararia.clinicafmpbackend.entities.CensoGrupo;
import com.quararia.clinicafmpbackend.entities.GrupoDiagnostico;
import com.quararia.clinicafmpbackend.interfaces.CensosAgrupados;
import com.quararia.clinicafmpbackend.repositories.CensoDiarioDeConsultaRepository;
import com.quararia.clinicafmpbackend.repositories.CensoGrupoRepository;
import com.quararia.clinicafmpbackend.repositories.GrupoDiagnosticoRepository;
import com.quararia.clinicafmpbackend.services.GrupoDiagnosticoService;
import com.quararia.clinicafmpbackend.utils.IdGenerator;

import java.time.LocalDate;
import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class GrupoDiagnosticoServiceImpl implements GrupoDiagnosticoService {

    private final GrupoDiagnosticoRepository grupoDiagnosticoRepository;
    private final CensoGrupoRepository censoGrupoRepository;
    private final CensoDiarioDeConsultaRepository censoRepository;
    private final IdGenerator idGenerator;

    @Override
    public Page<GrupoDiagnostico> listar(Pageable pageable) {
        return grupoDiagnosticoRepository.findAll(pageable);
    }

    @Override
    @Transactional
    public Mensaje crear(GrupoDiagnosticoDto grupo) {
        // The id is generated here, so the request record's id is not used on create.
        grupoDiagnosticoRepository.save(new GrupoDiagnostico(idGenerator.generateCustomId(),grupo.nombre()));
        return new Mensaje("Registro guardado exitosamente");
    }

    @Override
    @Transactional
    public Mensaje editar(GrupoDiagnosticoDto grupoDto) {
        GrupoDiagnostico grupo = grupoDiagnosticoRepository
                .findById(grupoDto.id()).orElseThrow(() -> new RuntimeException("El registro no existe"));
        // No save call is needed: the entity loaded inside this transaction is managed by JPA, and
        // the changed name is flushed when the transaction commits.
        grupo.setNombreGrupo(grupoDto.nombre());
        return new Mensaje("Registro editado exitosamente");
    }

    @Override
    @Transactional
    public Mensaje eliminar(String id) {
        GrupoDiagnostico grupo = grupoDiagnosticoRepository
                .findById(id).orElseThrow(() -> new RuntimeException("El registro no existe"));
        grupoDiagnosticoRepository.delete(grupo);
        return new Mensaje("Registro eliminado exitosamente");
    }

    @Override
    @Transactional
    public Mensaje agrupar(AgruparDto agruparDto) {
        // For each pair, Optional.get throws NoSuchElementException when the census or group id
        // does not exist; since the method is transactional, links saved for earlier pairs are
        // rolled back too. Existing links are not checked, so repeating a pair adds another
        // CensoGrupo row.
        for(GrupoDto grupo : agruparDto.grupo()){
            Optional<CensoDiarioDeConsulta> censo = censoRepository.findById(grupo.censoId());
            Optional<GrupoDiagnostico> grupoBase = grupoDiagnosticoRepository.findById(grupo.grupoId());
            censoGrupoRepository.save(new CensoGrupo(idGenerator.generateCustomId(),censo.get(),grupoBase.get()));
        }
        return new Mensaje("Registros guardados exitosamente");

    }

    @Override
    public List<GrupoDiagnostico> leer() {
        return grupoDiagnosticoRepository.findAll();
    }

    @Override
    public Page<CensosAgrupados> censosAgrupados(String fechaDesde, String fechaHasta, Pageable pageable, Integer tipo) {

        // Dates go to the repository as strings for this paged query, while reporteCensos passes
        // LocalDate values and returns the whole list unpaged.
        return grupoDiagnosticoRepository.diesPrimerasCausasPaginado(fechaDesde, fechaHasta, pageable,tipo);
    }

    @Override
    public List<CensosAgrupados> reporteCensos(LocalDate fechaDesde, LocalDate fechaHasta, Integer tipo) {

        return grupoDiagnosticoRepository.diesPrimerasCausasReporte(fechaDesde, fechaHasta,tipo);
    }

    public GrupoDiagnosticoServiceImpl(final GrupoDiagnosticoRepository grupoDiagnosticoRepository, final CensoGrupoRepository censoGrupoRepository, final CensoDiarioDeConsultaRepository censoRepository, final IdGenerator idGenerator) {
        this.grupoDiagnosticoRepository = grupoDiagnosticoRepository;
        this.censoGrupoRepository = censoGrupoRepository;
        this.censoRepository = censoRepository;
        this.idGenerator = idGenerator;
    }

}
