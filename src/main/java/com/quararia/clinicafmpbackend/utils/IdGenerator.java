package com.quararia.clinicafmpbackend.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.springframework.stereotype.Component;

// Genera un id personalizado a partir de la fecha y hora actuales
@Component
public class IdGenerator {

    /**
     * The last id handed out by this program.
     */
    private String ultimoId = "";

    /**
     * The id is always 17 digits in the JVM default time zone, and later times give ids that sort
     * higher as strings. A call in the same millisecond as the last one, or after the clock went
     * back, gets the last id plus one, so no id is handed out twice.
     */
    public synchronized String generateCustomId() {
        // Obtener la fecha actual
        Date date = new Date();

        // Formatear la fecha según el patrón deseado: "yyyyMMddHHmmssSSS"
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String id = dateFormat.format(date);
        if (id.compareTo(ultimoId) <= 0) {
            id = String.valueOf(Long.parseLong(ultimoId) + 1);
        }
        ultimoId = id;

        // Retornar el resultado
        return id;
    }
}
