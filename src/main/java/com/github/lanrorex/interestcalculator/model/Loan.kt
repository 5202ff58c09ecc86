/*
 * Base class that holds a loan's principal, rate, rate type, term and term unit. It validates them
 * on construction and leaves schedule calculation to subclasses through calculateInterest.
 */
package com.github.lanrorex.interestcalculator.model

import java.math.BigDecimal

/**
 * A loan is a debt a borrower owes to the lender.
 */
@Suppress("LeakingThis")
abstract class Loan constructor(
    val principalAmount: BigDecimal,
    val rate: BigDecimal,
    val rateType: RateType,
    val term: Long,
    val termUnit: TermUnit) {

  companion object {
    /**
     * Each check returns false for null and for zero or negative values.
     */
    fun isPositiveAmount(decimal: BigDecimal?): Boolean {
      return decimal != null && decimal > BigDecimal.ZERO
    }

    fun isPositiveRate(decimal: BigDecimal?): Boolean {
      return decimal != null && decimal > BigDecimal.ZERO
    }

    fun isPositiveTerm(term: Long?): Boolean {
      return term != null && term > 0
    }
  }

  /**
   * This runs before subclass init blocks, so an invalid principal, rate or term fails here before
   * InstallmentLoan's checks.
   */
  init {
    require(isPositiveAmount(principalAmount)) { "Principal sum must > 0" }
    require(isPositiveRate(rate)) { "Annualized rate of return must > 0" }
    require(isPositiveTerm(term)) { "Term must > 0" }
  }

  abstract fun calculateInterest(): RepaymentSchedule

}
