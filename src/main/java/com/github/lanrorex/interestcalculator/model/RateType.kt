/*
 * Converts an interest rate between daily, monthly and yearly periods by scaling it linearly with
 * the TermUnit calendar constants, with no compounding. Each constant implements all three
 * conversions, and the conversion to its own period returns the rate unchanged.
 */
package com.github.lanrorex.interestcalculator.model

import com.github.lanrorex.interestcalculator.R
import java.math.BigDecimal
import java.math.MathContext

enum class RateType(val resId: Int) {
    DAILY(R.string.daily_rate) {
        override fun toDaily(rate: BigDecimal): BigDecimal = rate

        override fun toMonthly(rate: BigDecimal): BigDecimal =
            rate.multiply(BigDecimal.valueOf(TermUnit.DAYS_PER_MONTH))

        override fun toYearly(rate: BigDecimal): BigDecimal =
            rate.multiply(BigDecimal.valueOf(TermUnit.DAYS_PER_YEAR))
    },
    MONTHLY(R.string.monthly_rate) {
        // Division passes DECIMAL128 (34 significant digits) because quotients such as 1/30 have
        // no exact decimal form and would otherwise throw; for example, a 0.3 monthly rate becomes
        // 0.01 daily.
        override fun toDaily(rate: BigDecimal): BigDecimal =
            rate.divide(BigDecimal.valueOf(TermUnit.DAYS_PER_MONTH), MathContext.DECIMAL128)

        override fun toMonthly(rate: BigDecimal): BigDecimal = rate

        override fun toYearly(rate: BigDecimal): BigDecimal =
            rate.multiply(BigDecimal.valueOf(TermUnit.MONTHS_PER_YEAR))
    },
    YEARLY(R.string.yearly_rate) {
        override fun toDaily(rate: BigDecimal): BigDecimal =
            rate.divide(BigDecimal.valueOf(TermUnit.DAYS_PER_YEAR), MathContext.DECIMAL128)

        override fun toMonthly(rate: BigDecimal): BigDecimal =
            rate.divide(BigDecimal.valueOf(TermUnit.MONTHS_PER_YEAR), MathContext.DECIMAL128)

        override fun toYearly(rate: BigDecimal): BigDecimal = rate
    };

    abstract fun toDaily(rate: BigDecimal): BigDecimal

    abstract fun toMonthly(rate: BigDecimal): BigDecimal

    abstract fun toYearly(rate: BigDecimal): BigDecimal
}
