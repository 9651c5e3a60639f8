/*
 * Calls generateCustomId 5001 times on one generator. It checks that each id has 17 characters and
 * sorts after the one before, so ids never repeat and increase in string order.
 */
package com.quararia.clinicafmpbackend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quararia.clinicafmpbackend.utils.IdGenerator;

import org.junit.jupiter.api.Test;

class IdGeneratorTest {

    @Test
    void idsNeverRepeatAndKeepTheirTimeOrderedForm() {
        IdGenerator generator = new IdGenerator();
        String anterior = generator.generateCustomId();
        for (int i = 0; i < 5000; i++) {
            String id = generator.generateCustomId();
            assertEquals(17, id.length(), id);
            assertTrue(id.compareTo(anterior) > 0, anterior + " then " + id);
            anterior = id;
        }
    }
}
