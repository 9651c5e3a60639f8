package com.quararia.clinicafmpbackend.security.jwt;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.crypto.MACSigner;
import com.nimbusds.jose.crypto.MACVerifier;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;
import com.quararia.clinicafmpbackend.exceptions.CustomException;
import com.quararia.clinicafmpbackend.security.dto.JwtDto;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.stereotype.Component;

/**
 * Issues and reads HS256 tokens. A token carries the user name as subject and every authority of
 * the user (role and permissions) in the claim "roles", so a request is authorized from the token
 * alone.
 */
@Component
public class JwtProvider {

    @Value("${jwt.secret}")
    private String secret;

    /**
     * Lifetime of a token, in seconds.
     */
    @Value("${jwt.expiration}")
    private long expiration;

    public String generateToken(Authentication authentication) {
        return createToken(authentication.getName(), authentication.getAuthorities().stream()
                .map(GrantedAuthority::getAuthority).toList());
    }

    /**
     * A token with a valid signature, expired or not, gets a new one with the same user and
     * authorities. Any other signature is refused with 401.
     */
    public String refreshToken(JwtDto jwtDto) throws ParseException {
        SignedJWT jwt = SignedJWT.parse(jwtDto.token());
        if (!verify(jwt)) {
            throw new CustomException(HttpStatus.UNAUTHORIZED, "token inválido");
        }
        JWTClaimsSet claims = jwt.getJWTClaimsSet();
        return createToken(claims.getSubject(), claims.getStringListClaim("roles"));
    }

    /**
     * The user and authorities of a well-signed token that has not expired, or null.
     */
    public Authentication getAuthentication(String token) {
        try {
            SignedJWT jwt = SignedJWT.parse(token);
            JWTClaimsSet claims = jwt.getJWTClaimsSet();
            if (!verify(jwt) || claims.getExpirationTime().before(new Date())) {
                return null;
            }
            return new UsernamePasswordAuthenticationToken(claims.getSubject(), null,
                    claims.getStringListClaim("roles").stream().map(SimpleGrantedAuthority::new).toList());
        } catch (ParseException e) {
            return null;
        }
    }

    private String createToken(String nombreUsuario, List<String> roles) {
        Date now = new Date();
        JWTClaimsSet claims = new JWTClaimsSet.Builder()
                .subject(nombreUsuario)
                .claim("roles", roles)
                .issueTime(now)
                .expirationTime(new Date(now.getTime() + expiration * 1000))
                .build();
        SignedJWT jwt = new SignedJWT(new JWSHeader(JWSAlgorithm.HS256), claims);
        try {
            jwt.sign(new MACSigner(secret.getBytes(StandardCharsets.UTF_8)));
        } catch (JOSEException e) {
            throw new IllegalStateException(e);
        }
        return jwt.serialize();
    }

    private boolean verify(SignedJWT jwt) {
        try {
            return jwt.verify(new MACVerifier(secret.getBytes(StandardCharsets.UTF_8)));
        } catch (JOSEException e) {
            return false;
        }
    }
}
