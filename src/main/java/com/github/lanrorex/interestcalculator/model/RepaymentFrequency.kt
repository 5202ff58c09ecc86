/*
 * Lists repayment frequencies, each with a display string and the term units a loan term may use
 * with it, checked by supports().
 */
package com.github.lanrorex.interestcalculator.model

import com.github.lanrorex.interestcalculator.R

enum class RepaymentFrequency(val resId: Int, vararg supportedTermUnits: TermUnit) {
    MONTHLY(R.string.monthly, TermUnit.MONTHS, TermUnit.YEARS),
    YEARLY(R.string.yearly, TermUnit.YEARS);

    val termUnits: Array<out TermUnit>

    /**
     * A constant declared with no term units makes the enum fail to initialise.
     */
    init {
        if (supportedTermUnits.isEmpty()) {
            throw IllegalArgumentException("Must support at least one term unit")
        }
        termUnits = supportedTermUnits
    }

    fun supports(termUnit: TermUnit): Boolean {
        return termUnits.contains(termUnit)
    }
}
