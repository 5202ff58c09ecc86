package com.github.lanrorex.interestcalculator.model

import java.math.BigDecimal
import java.math.MathContext

/**
 * An [EqualInstallmentLoan] is an annuity with even total payments within the same period.
 *
 *
 * The payment includes both principal and interest.
 *
 *
 * On each installment, the payment is less on interest, and more on principal compared to
 * previous installment.
 *
 */
class EqualInstallmentLoan(principalAmount: BigDecimal,
                           rate: BigDecimal,
                           rateType: RateType,
                           term: Long,
                           termUnit: TermUnit,
                           repaymentFrequency: RepaymentFrequency)
  : InstallmentLoan(principalAmount, rate, rateType, term, termUnit, repaymentFrequency) {

  /**
   * Annuity payment P·r·(1+r)^n / ((1+r)^n − 1). For P=1000, r=0.1, n=2: 576.19 each, split
   * 476.19+100 then 523.81+52.38.
   */
  override fun calculateInterest(): RepaymentSchedule {
    val compoundFactor = BigDecimal.ONE.add(periodRate).pow(installmentCount)
    val installmentAmount = principalAmount
        .multiply(periodRate)
        .multiply(compoundFactor)
        .divide(compoundFactor.subtract(BigDecimal.ONE), MathContext.DECIMAL128)
    var residualPrincipal = principalAmount
    val repayments = mutableListOf<Repayment>()
    for (i in 0 until installmentCount) {
      // Interest uses the residual before this installment's principal is removed.
      val interest = residualPrincipal.multiply(periodRate)
      val principal = installmentAmount.subtract(interest)
      repayments.add(Repayment(principal, interest))
      residualPrincipal = residualPrincipal.subtract(principal)
    }
    return RepaymentSchedule(repayments, repaymentFrequency)
  }
}
