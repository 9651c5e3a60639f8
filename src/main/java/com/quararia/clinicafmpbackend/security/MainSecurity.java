package com.quararia.clinicafmpbackend.security;

import com.quararia.clinicafmpbackend.security.jwt.JwtEntryPoint;
import com.quararia.clinicafmpbackend.security.jwt.JwtTokenFilter;
import com.quararia.clinicafmpbackend.security.service.UserDetailsServiceImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.config.Customizer;
import org.springframework.security.config.annotation.authentication.builders.AuthenticationManagerBuilder;
import org.springframework.security.config.annotation.method.configuration.EnableMethodSecurity;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configurers.AuthorizeHttpRequestsConfigurer;
import org.springframework.security.config.annotation.web.configurers.CsrfConfigurer;
import org.springframework.security.config.annotation.web.configurers.ExceptionHandlingConfigurer;
import org.springframework.security.config.annotation.web.configurers.SessionManagementConfigurer;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;

/**
 * Configuración principal de seguridad de la aplicación web.
 * Esta clase configura la seguridad del sistema, incluyendo autenticación mediante JWT
 * y autorización basada en roles; la protección CSRF queda deshabilitada.
 *
 * <p>La clase establece políticas de sesión sin estado, define rutas públicas y privadas,
 * y configura los filtros de seguridad necesarios para procesar solicitudes HTTP.</p>
 *
 * @see UserDetailsServiceImpl Implementación del servicio de detalles de usuario
 * @see JwtEntryPoint Punto de entrada para manejar excepciones de autenticación JWT
 * @see JwtTokenFilter Filtro para validar tokens JWT en cada solicitud
 */
@Configuration
@EnableWebSecurity
@EnableMethodSecurity
public class MainSecurity {

    /**
     * Servicio para cargar los detalles del usuario durante la autenticación.
     */
    @Autowired
    UserDetailsServiceImpl userDetailsServiceImpl;

    /**
     * Manejador de excepciones relacionadas con la autenticación JWT.
     */
    @Autowired
    JwtEntryPoint jwtEntryPoint;

    /**
     * Codificador para hashear y verificar contraseñas de forma segura.
     */
    @Autowired
    PasswordEncoder passwordEncoder;

    /**
     * Filtro que valida tokens JWT en cada solicitud HTTP.
     */
    @Autowired
    JwtTokenFilter jwtTokenFilter;

    /**
     * Administrador de autenticación que gestiona el proceso de inicio de sesión.
     */
    AuthenticationManager authenticationManager;

    /**
     * Configura la cadena de filtros de seguridad para el proyecto.
     *
     * <p>Este método establece:
     * <ul>
     *   <li>Un administrador de autenticación que utiliza el servicio de usuarios personalizado y el codificador de contraseñas.</li>
     *   <li>CSRF como deshabilitado (suponiendo un uso de tokens JWT).</li>
     *   <li>Política de sesión stateless (sin estado).</li>
     *   <li>Autorizaciones para rutas específicas definidas, permitiendo acceso libre a las rutas "/auth/**", "/email-password/**" y "/error", para que el estado real de un error llegue al cliente.</li>
     *   <li>Un manejador de excepciones para JWT a través de un punto de entrada JWT.</li>
     *   <li>Adición de un filtro JWT antes del filtro de autenticación basado en usuario y contraseña.</li>
     * </ul>
     * </p>
     *
     * @param http Objeto de configuración de seguridad HTTP.
     * @return La cadena de filtros de seguridad configurada.
     * @throws Exception Si ocurre algún error durante la configuración.
     */
    @Bean
    public SecurityFilterChain filterChain(HttpSecurity http) throws Exception {
        // Configurar el administrador de autenticación para que use el servicio de usuarios y el codificador de contraseñas
        AuthenticationManagerBuilder authenticationManagerBuilder = http.getSharedObject(AuthenticationManagerBuilder.class);
        // Registers the user lookup and password encoder on the builder shared with this
        // HttpSecurity. They must be set before build(), because the builder cannot be changed
        // afterwards.
        authenticationManagerBuilder
                .userDetailsService(userDetailsServiceImpl)
                .passwordEncoder(passwordEncoder);
        // build() may run only once per builder, and a second call throws AlreadyBuiltException,
        // so this builder must not be built again elsewhere. The result is also kept in the
        // authenticationManager field.
        authenticationManager = authenticationManagerBuilder.build();

        // Aplicar el administrador de autenticación configurado al HttpSecurity
        http.authenticationManager(authenticationManager);

        // Deshabilitar CSRF ya que se asume el uso de JWT
        http.csrf(csrf -> csrf.disable());

        // Aplicar configuraciones CORS por defecto
        http.cors(Customizer.withDefaults());

        // Configurar la política de sesión como STATELESS
        http.sessionManagement(session -> session.sessionCreationPolicy(SessionCreationPolicy.STATELESS));

        // Definir las reglas de autorización para ciertas rutas
        http.authorizeHttpRequests(auth -> auth
                .requestMatchers("/auth/**", "/email-password/**", "/error").permitAll()  // Permitir acceso libre en estas rutas y en la página de error
                .anyRequest().authenticated());  // Requerir autenticación en cualquier otra solicitud

        // Establecer el punto de entrada para manejar excepciones de autenticación JWT
        http.exceptionHandling(exc -> exc.authenticationEntryPoint(jwtEntryPoint));

        // Agregar un filtro personalizado de JWT antes del UsernamePasswordAuthenticationFilter integrado
        http.addFilterBefore(jwtTokenFilter, UsernamePasswordAuthenticationFilter.class);

        return http.build();
    }

}
