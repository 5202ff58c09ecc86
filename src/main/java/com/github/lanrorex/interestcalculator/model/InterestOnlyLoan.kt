package com.github.lanrorex.interestcalculator.model

import java.math.BigDecimal

/**
 * An [InterestOnlyLoan] is an annuity with each installment having equal interest.
 * The principal is paid in full at the end.
 */
class InterestOnlyLoan(principalAmount: BigDecimal,
                       rate: BigDecimal,
                       rateType: RateType,
                       term: Long,
                       termUnit: TermUnit,
                       repaymentFrequency: RepaymentFrequency)
  : InstallmentLoan(principalAmount, rate, rateType, term, termUnit, repaymentFrequency) {

  override fun calculateInterest(): RepaymentSchedule {
    // Stays the same every period because no principal is repaid before the end. 1000 at 1% for 3
    // months: 10, 10, then 1000+10.
    val interest = principalAmount.multiply(periodRate)
    val repayments = mutableListOf<Repayment>()
    for (i in 0 until installmentCount) {
      if (i < installmentCount - 1) {
        repayments.add(Repayment(BigDecimal.ZERO, interest))
      } else {
        // add principal to last installment
        repayments.add(Repayment(principalAmount, interest))
      }
    }
    return RepaymentSchedule(repayments, repaymentFrequency)
  }
}
