/*
 * Converts a whole-number loan term between days, months and years on a calendar of 30-day months
 * and 360-day years, the same constants RateType uses to convert rates. Conversions to a larger
 * unit use integer division and drop any remainder.
 */
package com.github.lanrorex.interestcalculator.model

import com.github.lanrorex.interestcalculator.R

enum class TermUnit(val resId: Int) {
    DAYS(R.string.days) {
        override fun toDays(duration: Long): Long = duration

        // Truncates toward zero, so 45 days gives 1 month and 29 days gives 0.
        override fun toMonths(duration: Long): Long = duration / DAYS_PER_MONTH

        override fun toYears(duration: Long): Long = duration / DAYS_PER_YEAR
    },
    MONTHS(R.string.months) {
        override fun toDays(duration: Long): Long = duration * DAYS_PER_MONTH

        override fun toMonths(duration: Long): Long = duration

        // 15 months gives 1 year, and the 3 extra months are lost.
        override fun toYears(duration: Long): Long = duration / MONTHS_PER_YEAR
    },
    YEARS(R.string.years) {
        override fun toDays(duration: Long): Long = duration * DAYS_PER_YEAR

        override fun toMonths(duration: Long): Long = duration * MONTHS_PER_YEAR

        override fun toYears(duration: Long): Long = duration
    };

    abstract fun toDays(duration: Long): Long

    abstract fun toMonths(duration: Long): Long

    abstract fun toYears(duration: Long): Long

    companion object {
        // Simplified calendar: 30-day months, 360-day years
        const val DAYS_PER_MONTH = 30L
        const val DAYS_PER_YEAR = 360L
        const val MONTHS_PER_YEAR = 12L
    }
}
