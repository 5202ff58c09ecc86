/*
 * Converts Long and BigDecimal values to and from text, mapping null to an empty string and empty
 * or malformed text back to null.
 */
package com.github.lanrorex.interestcalculator.helpers

import java.math.BigDecimal

object ValueConverters {
    @JvmStatic
    fun formatLong(l: Long?): String {
        return l?.toString() ?: ""
    }

    @JvmStatic
    fun parseLong(value: String): Long? {
        if (!value.isNullOrEmpty()) {
            try {
                return value.toLong()
            } catch (ignored: NumberFormatException) {
            }
        }
        return null
    }

    @JvmStatic
    fun formatDecimal(decimal: BigDecimal?): String {
        return decimal?.toPlainString() ?: ""
    }

    /**
     * Exponent forms are accepted, so "1E3" parses to 1E+3, which formatDecimal then writes as
     * "1000".
     */
    @JvmStatic
    fun parseDecimal(value: String): BigDecimal? {
        if (!value.isNullOrEmpty()) {
            try {
                return BigDecimal(value)
            } catch (ignored: NumberFormatException) {
            }
        }
        return null
    }
}
