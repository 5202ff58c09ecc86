/*
 * Stores the parameters shared by loan factories. createLoan returns a Loan built from them, or
 * null.
 */
package com.github.lanrorex.interestcalculator.model

import java.math.BigDecimal

abstract class LoanFactory constructor(
    protected val principalAmount: BigDecimal,
    protected val rate: BigDecimal,
    protected val rateType: RateType,
    protected val term: Long,
    protected val termUnit: TermUnit,
    protected val repaymentType: RepaymentType
) {

  abstract fun createLoan(): Loan?

}
