package com.quararia.clinicafmpbackend.utils;

import java.sql.Types;

import org.hibernate.boot.model.TypeContributions;
import org.hibernate.dialect.PostgreSQLDialect;
import org.hibernate.service.ServiceRegistry;
import org.hibernate.type.JavaObjectType;
import org.hibernate.type.descriptor.jdbc.ObjectJdbcType;

/**
 * PostgreSQL dialect that binds a null parameter the query gives no type to, such as an absent
 * optional filter in "(:filtro IS NULL OR LOWER(...) LIKE LOWER(:filtro))", as varchar. The parent
 * dialect binds it as bytea, which LOWER and CAST to int refuse; a varchar null passes both.
 */
public class PostgreSQLNullTextDialect extends PostgreSQLDialect {

    @Override
    public void contributeTypes(TypeContributions typeContributions, ServiceRegistry serviceRegistry) {
        super.contributeTypes(typeContributions, serviceRegistry);
        typeContributions.contributeType(new JavaObjectType(new ObjectJdbcType(Types.VARCHAR),
                typeContributions.getTypeConfiguration().getJavaTypeRegistry().getDescriptor(Object.class)));
    }
}
