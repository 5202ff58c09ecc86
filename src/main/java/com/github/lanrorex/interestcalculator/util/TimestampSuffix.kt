/*
 * Appends the current epoch milliseconds with no separator; null input yields only the
 * milliseconds.
 */
package com.github.lanrorex.interestcalculator.util

object TimestampSuffix {
    @JvmStatic
    fun appendTimestamp(str: String?): String {
        return if (str == null) System.currentTimeMillis().toString() else str + System.currentTimeMillis()
    }
}
