/*
 * Holds one repayment's principal and interest parts; total() adds them.
 */
package com.github.lanrorex.interestcalculator.model

import java.math.BigDecimal

data class Repayment(
    var principal: BigDecimal = BigDecimal.ZERO,
    var interest: BigDecimal = BigDecimal.ZERO
) {
    fun total() = principal + interest
}
