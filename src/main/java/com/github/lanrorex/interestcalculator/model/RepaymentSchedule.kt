/*
 * Pairs a list of repayments with their frequency, which may be null.
 */
package com.github.lanrorex.interestcalculator.model

data class RepaymentSchedule(
    val list: List<Repayment>,
    val frequency: RepaymentFrequency?
)
