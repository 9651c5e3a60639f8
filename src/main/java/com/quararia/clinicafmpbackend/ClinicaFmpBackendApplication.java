/*
 * Starts the Spring Boot application, whose component scan from this package picks up the
 * controllers below.
 */
package com.quararia.clinicafmpbackend;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class ClinicaFmpBackendApplication {
    public static void main(String[] args) {
        SpringApplication.run(ClinicaFmpBackendApplication.class, args);
    }
}
