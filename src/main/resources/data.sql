-- Runs at every start, after Hibernate has made the tables: each statement leaves existing rows alone.

-- Administrator: user admin, password admin123
INSERT INTO rol (id, rol_nombre) VALUES ('1', 'Administrador') ON CONFLICT DO NOTHING;
INSERT INTO personal_salud (id, nombre, apellido, cargo, telefono, dui, estado, funcion)
VALUES ('1', 'Administrador', 'Sistema', 'Administrador', '0000-0000', '00000000-0', true, 'OTRO') ON CONFLICT DO NOTHING;
INSERT INTO usuario (id, nombre_usuario, email, password, rol_id, personal_salud_id)
VALUES ('1', 'admin', 'admin@clinica.local', '$2a$10$GKYkVqTdJ2FuY/PT0rNSDu19r4qbKIdrND9rXsQ7yScRET6.i3R4u', '1', '1') ON CONFLICT DO NOTHING;

-- Modules and the permissions whose names give the authorities the controllers check
INSERT INTO modulo (id, nombre_modulo) VALUES
(1, 'Expedientes'), (2, 'Censo'), (3, 'Enfermería'), (4, 'Reportes') ON CONFLICT DO NOTHING;
INSERT INTO permiso (id_permiso, nombre_permiso, modulo_id) VALUES
('1', 'Pacientes', 1),
('2', 'Carrera', 1),
('3', 'Personal', 1),
('4', 'Nuevo ingreso', 1),
('5', 'Antiguo ingreso', 1),
('6', 'Jornada medica', 1),
('7', 'Censo medico', 2),
('8', 'Curaciones', 3),
('9', 'Inyecciones', 3),
('10', 'Actividades enfermeria', 3),
('11', 'Actividades medicas totales', 4),
('12', 'Actividades medicas diarias', 4),
('13', '10 primeras causas de morbilidad', 4),
('14', 'Referencias segun especialidad', 4),
('15', 'Consulta medica por edad', 4),
('16', 'Reporte censo medico', 4) ON CONFLICT DO NOTHING;

-- One row per census entry with its certificacion, expediente or jornada side; an absent side is NULL.
-- tpaciente2 is the expediente patient's tipo; ages are whole years at the consultation date.
CREATE OR REPLACE VIEW vista_censo AS
SELECT c.id, c.fecha, c.primeraconsulta, c.emergencia, c.incapacidad, c.num_receta, c.diagnostico,
       c.certificacion_id, c.expediente_id, c.jornada_id, c.personal_salud_id, c.estado_nutricional, c.area, c.vicio,
       c.referencia_id AS idreferencia, r.centro_medico AS centromedico,
       ce.numero_expediente AS numerocertificacion,
       pc.nombre || COALESCE(' ' || pc.apellido, '') AS nombrecertificacion,
       fc.nombre AS facultadcertificacion,
       EXTRACT(YEAR FROM age(c.fecha, pc.f_nacimiento))::int AS edadcertificacion,
       pc.genero AS generocertificacion,
       ex.numero_expediente AS numeroexpediente,
       pe.nombre || COALESCE(' ' || pe.apellido, '') AS nombreexpediente,
       fe.nombre AS facultadexpediente,
       EXTRACT(YEAR FROM age(c.fecha, pe.f_nacimiento))::int AS edadexpediente,
       pe.genero AS generoexpediente,
       pe.tipo AS tpaciente2,
       j.nombre_paciente || COALESCE(' ' || j.apellido_paciente, '') AS nombrejornada,
       fj.nombre AS facultadjornada,
       EXTRACT(YEAR FROM age(c.fecha, j.fecha_nacimiento))::int AS edadjornada,
       j.genero AS generojornada,
       COALESCE(fc.id, fe.id, fj.id) AS idfacultad
FROM censo_diario_de_consulta c
LEFT JOIN referencia r ON r.id = c.referencia_id
LEFT JOIN certificacion ce ON ce.id = c.certificacion_id
LEFT JOIN paciente pc ON pc.id = ce.paciente_id
LEFT JOIN carrera cc ON cc.id = pc.id_carrera
LEFT JOIN facultad fc ON fc.id = cc.id_facultad
LEFT JOIN expediente ex ON ex.id = c.expediente_id
LEFT JOIN paciente pe ON pe.id = ex.paciente_id
LEFT JOIN carrera ca ON ca.id = pe.id_carrera
LEFT JOIN facultad fe ON fe.id = ca.id_facultad
LEFT JOIN jornada_medica j ON j.id = c.jornada_id
LEFT JOIN facultad fj ON fj.id = j.id_facultad;
