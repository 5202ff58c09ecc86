/*
 * Checks the loan model directly: each schedule type's installments rounded to cents, which
 * repayment types each factory builds, which term units each frequency takes, the positivity
 * checks, and the rate and term conversions. Amounts are compared as strings at two decimals,
 * rates through compareTo so that scale makes no difference.
 */
package com.github.lanrorex.interestcalculator.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.BigDecimal
import java.math.RoundingMode

/** The rules the loan screen rests on: schedules, the factories' choice, units and rates. */
class LoanRulesTest {
    private fun d(value: String) = BigDecimal(value)

    /** Each installment as principal and interest, to cents. */
    private fun cents(schedule: RepaymentSchedule) = schedule.list.map {
        // HALF_UP to two places, then toPlainString, so 100 shows as 100.00 and no exponent
        // appears.
        listOf(it.principal, it.interest).map { v -> v.setScale(2, RoundingMode.HALF_UP).toPlainString() }
    }

    @Test
    fun evenTotalPaysTheSameEachTimeWithFallingInterest() {
        val schedule = EqualInstallmentLoan(d("1000"), d("0.1"), RateType.YEARLY, 2, TermUnit.YEARS,
            RepaymentFrequency.YEARLY).calculateInterest()
        // At 10% a year over two years the level payment is 1000 × 0.1 / (1 − 1.1^−2) ≈ 576.19:
        // year 1 is 100.00 interest and 476.19 principal, year 2 is interest on the 523.81 left,
        // 52.38.
        assertEquals(listOf(listOf("476.19", "100.00"), listOf("523.81", "52.38")), cents(schedule))
        assertEquals(RepaymentFrequency.YEARLY, schedule.frequency)
    }

    @Test
    fun evenPrincipalChargesInterestOnWhatIsStillOwed() {
        val schedule = cents(EqualPrincipalLoan(d("1200"), d("0.01"), RateType.MONTHLY, 1, TermUnit.YEARS,
            RepaymentFrequency.MONTHLY).calculateInterest())
        assertEquals(12, schedule.size)
        // 1200 over 12 months is 100 principal each; interest is 1% of 1200, 12.00, at first and
        // 1% of the last 100, 1.00, at the end.
        assertEquals(listOf("100.00", "12.00"), schedule.first())
        assertEquals(listOf("100.00", "1.00"), schedule.last())
    }

    @Test
    fun interestOnlyRepaysThePrincipalLast() {
        val schedule = InterestOnlyLoan(d("1000"), d("0.01"), RateType.MONTHLY, 3, TermUnit.MONTHS,
            RepaymentFrequency.MONTHLY).calculateInterest()
        // 1% a month on 1000 is 10.00 each month; the whole principal comes back in the third.
        assertEquals(listOf(listOf("0.00", "10.00"), listOf("0.00", "10.00"), listOf("1000.00", "10.00")), cents(schedule))
    }

    @Test
    fun interestOnDueIsSimpleInterestInTheTermsUnit() {
        val schedule = InterestOnDueLoan(d("1000"), d("0.036"), RateType.YEARLY, 10, TermUnit.DAYS).calculateInterest()
        // 3.6% a year is 0.01% a day on a 360-day year, so 10 days on 1000 give 1.00, paid with
        // the principal in one repayment.
        assertEquals(listOf(listOf("1000.00", "1.00")), cents(schedule))
        // A single repayment at due has no frequency.
        assertNull(schedule.frequency)
    }

    @Test
    fun eachFactoryBuildsOnlyItsOwnRepaymentTypes() {
        // Every RepaymentType is tried on both factories; a null class means the factory built no
        // loan for it.
        val installment = RepaymentType.values().associateWith {
            InstallmentLoanFactory(d("1000"), d("0.1"), RateType.YEARLY, 1, TermUnit.YEARS, it,
                RepaymentFrequency.YEARLY).createLoan()?.javaClass
        }
        assertEquals(mapOf(
            RepaymentType.EVEN_TOTAL to EqualInstallmentLoan::class.java,
            RepaymentType.EVEN_PRINCIPAL to EqualPrincipalLoan::class.java,
            RepaymentType.INTEREST_ONLY_ON_INSTALLMENT to InterestOnlyLoan::class.java,
            RepaymentType.INTEREST_ON_DUE to null), installment)
        val due = RepaymentType.values().associateWith {
            InterestDueLoanFactory(d("1000"), d("0.1"), RateType.YEARLY, 1, TermUnit.YEARS, it).createLoan()?.javaClass
        }
        assertEquals(InterestOnDueLoan::class.java, due[RepaymentType.INTEREST_ON_DUE])
        // INTEREST_ON_DUE is the only type the due factory builds.
        assertEquals(1, due.values.count { it != null })
    }

    @Test
    fun frequenciesTakeOnlyTheUnitsTheySupport() {
        // MONTHLY takes months and years, YEARLY only years; the loan constructors reject other
        // units with the messages below.
        assertEquals(listOf(TermUnit.MONTHS, TermUnit.YEARS), TermUnit.values().filter { RepaymentFrequency.MONTHLY.supports(it) })
        assertEquals(listOf(TermUnit.YEARS), TermUnit.values().filter { RepaymentFrequency.YEARLY.supports(it) })
        val yearlyInMonths = assertThrows(IllegalArgumentException::class.java) {
            EqualInstallmentLoan(d("1000"), d("0.1"), RateType.YEARLY, 24, TermUnit.MONTHS, RepaymentFrequency.YEARLY)
        }
        assertEquals("Please use year as unit on yearly paid loan", yearlyInMonths.message)
        val monthlyInDays = assertThrows(IllegalArgumentException::class.java) {
            EqualPrincipalLoan(d("1000"), d("0.1"), RateType.YEARLY, 90, TermUnit.DAYS, RepaymentFrequency.MONTHLY)
        }
        assertEquals("Please use year/month as unit on monthly paid loan", monthlyInDays.message)
    }

    @Test
    fun aLoanNeedsPositiveAmountRateAndTerm() {
        assertFalse(Loan.isPositiveAmount(null))
        assertFalse(Loan.isPositiveAmount(d("0.00")))
        assertTrue(Loan.isPositiveAmount(d("0.01")))
        assertFalse(Loan.isPositiveRate(d("-1")))
        assertFalse(Loan.isPositiveTerm(0))
        // The constructor rejects a zero rate itself, with the same message LoanViewModel shows.
        val zeroRate = assertThrows(IllegalArgumentException::class.java) {
            InterestOnDueLoan(d("1000"), d("0"), RateType.YEARLY, 1, TermUnit.YEARS)
        }
        assertEquals("Annualized rate of return must > 0", zeroRate.message)
    }

    @Test
    fun ratesConvertWithThirtyDayMonthsAndThreeHundredSixtyDayYears() {
        // 0.036 / 360 = 0.0001, 0.12 / 12 = 0.01, 0.001 × 30 = 0.03, 0.001 × 360 = 0.36, 0.01 × 12
        // = 0.12, 0.03 / 30 = 0.001.
        assertEquals(0, d("0.0001").compareTo(RateType.YEARLY.toDaily(d("0.036"))))
        assertEquals(0, d("0.01").compareTo(RateType.YEARLY.toMonthly(d("0.12"))))
        assertEquals(0, d("0.03").compareTo(RateType.DAILY.toMonthly(d("0.001"))))
        assertEquals(0, d("0.36").compareTo(RateType.DAILY.toYearly(d("0.001"))))
        assertEquals(0, d("0.12").compareTo(RateType.MONTHLY.toYearly(d("0.01"))))
        assertEquals(0, d("0.001").compareTo(RateType.MONTHLY.toDaily(d("0.03"))))
    }

    @Test
    fun termsConvertAndTruncate() {
        // Down-conversions drop the remainder: 45 days is 1 month, 359 days 0 years, 23 months 1
        // year; up-conversions multiply, so 2 months is 60 days and 2 years 720 days.
        assertEquals(1L, TermUnit.DAYS.toMonths(45))
        assertEquals(0L, TermUnit.DAYS.toYears(359))
        assertEquals(1L, TermUnit.MONTHS.toYears(23))
        assertEquals(60L, TermUnit.MONTHS.toDays(2))
        assertEquals(24L, TermUnit.YEARS.toMonths(2))
        assertEquals(720L, TermUnit.YEARS.toDays(2))
    }
}
