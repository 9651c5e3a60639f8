package com.quararia.clinicafmpbackend.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.springframework.stereotype.Component;

// Genera un id personalizado a partir de la fecha y hora actuales
@Component
public class IdGenerator {

    /**
     * The id is always 17 digits in the JVM default time zone, and later times give ids that sort
     * higher as strings.
     */
    public String generateCustomId() {
        // Obtener la fecha actual
        Date date = new Date();

        // Formatear la fecha según el patrón deseado: "yyyyMMddHHmmssSSS"
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String secondsAndMilliseconds = dateFormat.format(date);

        // Retornar el resultado
        return secondsAndMilliseconds;
    }
}
