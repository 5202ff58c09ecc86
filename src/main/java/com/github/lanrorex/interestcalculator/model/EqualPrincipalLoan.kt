/*
 * Builds a repayment schedule in which every installment repays the same share of principal.
 * Interest is charged on the principal still outstanding, so total payments fall over time. It
 * relies on periodRate and installmentCount from InstallmentLoan, whose init has already ensured
 * that the count is positive.
 */
package com.github.lanrorex.interestcalculator.model

import java.math.BigDecimal
import java.math.MathContext

/**
 * An [EqualPrincipalLoan] is an annuity with even principal installments.
 *
 *
 * Interest in each installment is calculated on leftover principal of
 * the previous installment.
 *
 */
class EqualPrincipalLoan(principalAmount: BigDecimal,
                         rate: BigDecimal,
                         rateType: RateType,
                         term: Long,
                         termUnit: TermUnit,
                         repaymentFrequency: RepaymentFrequency)
  : InstallmentLoan(principalAmount, rate, rateType, term, termUnit, repaymentFrequency) {

  override fun calculateInterest(): RepaymentSchedule {
    // DECIMAL128 keeps a non-terminating quotient from throwing ArithmeticException. For example,
    // 1000 over 3 installments gives 333.33… each.
    val principalPerInstallment = principalAmount.divide(
        BigDecimal.valueOf(installmentCount.toLong()), MathContext.DECIMAL128)
    val repayments = mutableListOf<Repayment>()
    var residualPrincipal = principalAmount
    for (i in 0 until installmentCount) {
      // Interest uses the balance before this installment's principal is deducted. For example,
      // 1200 at 0.01 over 12 installments gives interest 12 first, then 11 once the balance drops
      // to 1100.
      val interestPerInstallment = residualPrincipal.multiply(periodRate)
      repayments.add(Repayment(principalPerInstallment, interestPerInstallment))
      residualPrincipal = residualPrincipal.subtract(principalPerInstallment)
    }
    return RepaymentSchedule(repayments, repaymentFrequency)
  }
}
