/*
 * Lists the repayment methods the loan form offers, each with the string resource its spinner
 * shows.
 */
package com.github.lanrorex.interestcalculator.model

import com.github.lanrorex.interestcalculator.R

enum class RepaymentType(val resId: Int) {
    EVEN_TOTAL(R.string.even_total),
    EVEN_PRINCIPAL(R.string.even_principal),
    INTEREST_ONLY_ON_INSTALLMENT(R.string.interest_only_on_installment),
    INTEREST_ON_DUE(R.string.interest_on_due)
}
