/*
 * Checks ValueConverters: text that parses becomes a number, empty or malformed text gives null,
 * and null formats as an empty string.
 */
package com.github.lanrorex.interestcalculator.helpers

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.math.BigDecimal

/** How the loan form's text becomes numbers and back. */
class ValueConvertersTest {
    @Test
    fun decimalsParseOrGiveNull() {
        assertEquals(BigDecimal("1.50"), ValueConverters.parseDecimal("1.50"))
        assertNull(ValueConverters.parseDecimal(""))
        assertNull(ValueConverters.parseDecimal("."))
        // Formatting writes plain digits, so 1E+3 shows as 1000.
        assertEquals("1000", ValueConverters.formatDecimal(BigDecimal("1E+3")))
        assertEquals("", ValueConverters.formatDecimal(null))
    }

    @Test
    fun wholeNumbersParseOrGiveNull() {
        assertEquals(12L, ValueConverters.parseLong("12"))
        assertNull(ValueConverters.parseLong("1.5"))
        assertNull(ValueConverters.parseLong(""))
        assertEquals("", ValueConverters.formatLong(null))
    }
}
