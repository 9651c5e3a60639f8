/*
 * Passes straight through to BitacoraRepository: lists log entries a page at a time and saves a
 * new entry, returning the entity as persisted, with no validation or DTO mapping.
 */
package com.quararia.clinicafmpbackend.servicesImplements;

import com.quararia.clinicafmpbackend.entities.Bitacora;
import com.quararia.clinicafmpbackend.repositories.BitacoraRepository;

import lombok.AllArgsConstructor;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class BitacoraServiceImpl {
    
	private final BitacoraRepository bitacoraRepository;

    public Page<Bitacora> findAll(Pageable pageable) {
        return bitacoraRepository.findAll(pageable);
    }

    public Bitacora createBitacora(Bitacora bitacora) {
        return bitacoraRepository.save(bitacora);
    }
}
