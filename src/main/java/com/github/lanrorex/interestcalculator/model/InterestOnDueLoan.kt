/*
 * Computes simple interest for the whole term and returns it with the principal as one repayment.
 * The resulting schedule has no repayment frequency.
 */
package com.github.lanrorex.interestcalculator.model

import java.math.BigDecimal

/**
 * An [InterestOnDueLoan] pays all interest together with the principal
 * when the term expires.
 */
class InterestOnDueLoan(principalAmount: BigDecimal,
                        rate: BigDecimal,
                        rateType: RateType,
                        term: Long,
                        termUnit: TermUnit)
  : Loan(principalAmount, rate, rateType, term, termUnit) {

  override fun calculateInterest(): RepaymentSchedule {
    val repayments = mutableListOf<Repayment>()
    // The rate is converted to the term's own unit, so rate times term covers the whole period.
    val rateInUnit: BigDecimal = when (termUnit) {
      TermUnit.DAYS -> rateType.toDaily(rate)
      TermUnit.MONTHS -> rateType.toMonthly(rate)
      TermUnit.YEARS -> rateType.toYearly(rate)
    }
    // Interest is simple, not compounded. For example, 1000 at a monthly 0.01 for 6 months gives
    // 1000·0.01·6 = 60.
    val interest = principalAmount
        .multiply(rateInUnit)
        .multiply(BigDecimal.valueOf(term))
    // add principal to last installment
    repayments.add(Repayment(principalAmount, interest))
    return RepaymentSchedule(repayments, null)
  }
}
