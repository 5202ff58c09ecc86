/*
 * Creates the only non-installment loan kind, InterestOnDueLoan, from the stored parameters,
 * without a repayment frequency.
 */
package com.github.lanrorex.interestcalculator.model

import java.math.BigDecimal

/**
 * A factory to create non-installment loans.
 */
class InterestDueLoanFactory(
    principalAmount: BigDecimal,
    rate: BigDecimal,
    rateType: RateType,
    term: Long,
    termUnit: TermUnit,
    repaymentType: RepaymentType)
  : LoanFactory(principalAmount, rate, rateType, term, termUnit, repaymentType) {

  override fun createLoan(): Loan? {
    // Every other repayment type yields null rather than an exception.
    return when (repaymentType) {
      RepaymentType.INTEREST_ON_DUE -> InterestOnDueLoan(
          principalAmount, rate, rateType, term, termUnit)
      else -> null
    }
  }
}
