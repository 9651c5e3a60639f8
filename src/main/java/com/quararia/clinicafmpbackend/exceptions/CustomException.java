package com.quararia.clinicafmpbackend.exceptions;

import lombok.Getter;

import org.springframework.http.HttpStatus;

/**
 * Unchecked error that carries the HTTP status its message is answered with.
 */
@Getter
public class CustomException extends RuntimeException {

    private final HttpStatus status;

    public CustomException(HttpStatus status, String message) {
        super(message);
        this.status = status;
    }
}
