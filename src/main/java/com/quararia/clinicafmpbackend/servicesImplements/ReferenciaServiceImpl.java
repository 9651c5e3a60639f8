/*
 * Manages referral records with repository CRUD. It also runs report queries by date range and
 * without dates through a second repository. Creation refuses a medical centre that is already
 * stored, answering 409. Reads by id answer 404. Removal deletes the row outright and hands back
 * the DTO read beforehand.
 */
package com.quararia.clinicafmpbackend.servicesImplements;

import com.quararia.clinicafmpbackend.dtos.ReferenciaDTO;
import com.quararia.clinicafmpbackend.entities.Referencia;
import com.quararia.clinicafmpbackend.exceptions.CustomException;
import com.quararia.clinicafmpbackend.interfaces.IConsultaReferencia;
import com.quararia.clinicafmpbackend.interfaces.IReferencia;
import com.quararia.clinicafmpbackend.repositories.ConsultaReferenciasRepository;
import com.quararia.clinicafmpbackend.repositories.ReferenciaRepository;
import com.quararia.clinicafmpbackend.services.ReferenciaService;

import java.time.LocalDate;
import java.util.List;

import lombok.RequiredArgsConstructor;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class ReferenciaServiceImpl implements ReferenciaService {

    private final ReferenciaRepository referenciaRepository;

    private final ConsultaReferenciasRepository consultaReferenciasRepository;

    @Override
    public ReferenciaDTO crear(ReferenciaDTO referencia) {

        // Uniqueness is keyed on centroMedico alone, so a second referral naming the same centre
        // is refused.
        if (referenciaRepository.existsByCentroMedico(referencia.getCentroMedico())){
            throw new CustomException(HttpStatus.CONFLICT, "El detalle de referencia ya existe");
        }

        return referenciaRepository.save(referencia.toEntity()).toDTO();

    }

    @Override
    public ReferenciaDTO leerPorID(String id) {
        Referencia referencia = referenciaRepository.findById(id).orElseThrow(() -> new CustomException(
                HttpStatus.NOT_FOUND, "No se encuentra"
        ));
        return referencia.toDTO();
    }

    @Override
    public Page<ReferenciaDTO> leer(Pageable pageable) {
        Page<Referencia> referenciaPage = referenciaRepository.findAll(pageable);
        return referenciaPage.map(Referencia::toDTO);
    }

    @Override
    public ReferenciaDTO actualizar(String id, ReferenciaDTO referencia) {
        leerPorID(id);
        // The path id replaces any id in the body before saving. Unlike create, no centroMedico
        // check runs here.
        referencia.setId(id);
        return referenciaRepository.save(referencia.toEntity()).toDTO();
    }

    @Override
    public ReferenciaDTO eliminar(String id) {
        ReferenciaDTO referencia = leerPorID(id);
        // The entity deleted is rebuilt from the DTO, and that same DTO is what the caller
        // receives.
        referenciaRepository.delete(referencia.toEntity());
        return referencia;
    }

    @Override
    public List<IReferencia> listarRef() {
        return referenciaRepository.listReferencia();
    }

    @Override
    public Page<IConsultaReferencia> ConsultaReferencias(LocalDate fechaInicio, LocalDate fechaFin, Pageable pageable) {
        // The paged overload passes the Pageable on, so only one page of matches comes back along
        // with the totals.
        return consultaReferenciasRepository.referenciasporFecha(fechaInicio, fechaFin, pageable);
    }

    @Override
    public List<IConsultaReferencia> ConsultaReferencias(LocalDate fechaInicio, LocalDate fechaFin) {
        // The list overload takes the same dates and returns every match at once.
        return consultaReferenciasRepository.referenciasporFecha(fechaInicio, fechaFin);
    }

    @Override
    public Page<IConsultaReferencia> ConsultaReferenciasanioActual(Pageable pageable){
        // Takes no dates, so any period restriction lies inside the repository's referencias
        // query.
        return consultaReferenciasRepository.referencias(pageable);
    }

    @Override
    public Referencia findReferenciaByID(String id) {
        // Throws a plain RuntimeException rather than CustomException, so this lookup does not
        // carry the NOT_FOUND status that the other lookups set.
        return referenciaRepository.findById(id).orElseThrow(() -> new RuntimeException("No se encontro la especialiddad"));
    }

    


}
