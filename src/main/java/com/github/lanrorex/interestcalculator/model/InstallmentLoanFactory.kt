/*
 * Maps a RepaymentType to the matching InstallmentLoan subclass. It passes the stored loan
 * parameters plus a repayment frequency, which only installment loans take.
 */
package com.github.lanrorex.interestcalculator.model

import java.math.BigDecimal

/**
 * A factory to create installment loans.
 */
class InstallmentLoanFactory(
    principalAmount: BigDecimal,
    rate: BigDecimal,
    rateType: RateType,
    term: Long,
    termUnit: TermUnit,
    repaymentType: RepaymentType,
    private val repaymentFrequency: RepaymentFrequency)
  : LoanFactory(principalAmount, rate, rateType, term, termUnit, repaymentType) {

  override fun createLoan(): Loan? {
    // Types with no installment form, such as INTEREST_ON_DUE, yield null. The constructors called
    // here can still throw IllegalArgumentException on invalid inputs.
    return when (repaymentType) {
      RepaymentType.EVEN_TOTAL -> EqualInstallmentLoan(
          principalAmount, rate, rateType, term, termUnit, repaymentFrequency)
      RepaymentType.EVEN_PRINCIPAL -> EqualPrincipalLoan(
          principalAmount, rate, rateType, term, termUnit, repaymentFrequency)
      RepaymentType.INTEREST_ONLY_ON_INSTALLMENT -> InterestOnlyLoan(
          principalAmount, rate, rateType, term, termUnit, repaymentFrequency)
      else -> null
    }
  }
}
