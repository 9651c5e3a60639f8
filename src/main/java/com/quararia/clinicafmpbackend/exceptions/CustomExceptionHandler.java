package com.quararia.clinicafmpbackend.exceptions;

import com.quararia.clinicafmpbackend.dtos.Mensaje;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * Answers a CustomException with its own status and its message as a Mensaje.
 */
@RestControllerAdvice
public class CustomExceptionHandler {

    @ExceptionHandler(CustomException.class)
    public ResponseEntity<Mensaje> handleCustomException(CustomException e) {
        return ResponseEntity.status(e.getStatus()).body(new Mensaje(e.getMessage()));
    }
}
