/*
 * Read-only projection of a group name, its count and a decimal grand total.
 */
package com.quararia.clinicafmpbackend.interfaces;

import java.math.BigDecimal;

public interface CensosAgrupados {
    String getNombreGrupo();
    Integer getCantidad();
    BigDecimal getTotalgeneral();
}
