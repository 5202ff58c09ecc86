/*
 * Adds a repayment frequency to Loan and derives from it the per-period rate and the installment
 * count that subclasses use to build schedules. Construction rejects term units the frequency does
 * not support, and any term that yields no installments.
 */
package com.github.lanrorex.interestcalculator.model

import java.math.BigDecimal

/**
 * An install loan has [RepaymentFrequency].
 */
@Suppress("LeakingThis")
abstract class InstallmentLoan internal constructor(
    principalAmount: BigDecimal,
    rate: BigDecimal,
    rateType: RateType,
    term: Long,
    termUnit: TermUnit,
    val repaymentFrequency: RepaymentFrequency)
  : Loan(principalAmount, rate, rateType, term, termUnit) {

  init {
    // The error message depends on which frequency rejected the term unit.
    if (!repaymentFrequency.supports(termUnit)) {
      when (repaymentFrequency) {
        RepaymentFrequency.YEARLY -> throw IllegalArgumentException(
            "Please use year as unit on yearly paid loan")
        RepaymentFrequency.MONTHLY -> throw IllegalArgumentException(
            "Please use year/month as unit on monthly paid loan")
      }
    }
    // This guarantees that the subclass division by installmentCount and the loops over it have at
    // least one period.
    require(installmentCount > 0) { "Number of installments must > 0" }
  }

  /**
   * This is recomputed on every access, not cached. rateType converts the stated rate to the
   * period that matches the frequency.
   */
  val periodRate: BigDecimal
    get() = when (repaymentFrequency) {
      RepaymentFrequency.MONTHLY -> rateType.toMonthly(rate)
      RepaymentFrequency.YEARLY -> rateType.toYearly(rate)
    }

  /**
   * The term is converted to the frequency's unit, then narrowed to Int.
   */
  val installmentCount: Int
    get() = when (repaymentFrequency) {
      RepaymentFrequency.MONTHLY -> termUnit.toMonths(term)
      RepaymentFrequency.YEARLY -> termUnit.toYears(term)
    }.toInt()
}
