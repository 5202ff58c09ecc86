package com.github.lanrorex.interestcalculator.ui.loan

import android.text.Editable
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.github.lanrorex.interestcalculator.model.InstallmentLoanFactory
import com.github.lanrorex.interestcalculator.model.InterestDueLoanFactory
import com.github.lanrorex.interestcalculator.model.Loan
import com.github.lanrorex.interestcalculator.model.RateType
import com.github.lanrorex.interestcalculator.model.RepaymentFrequency
import com.github.lanrorex.interestcalculator.model.RepaymentSchedule
import com.github.lanrorex.interestcalculator.model.RepaymentType
import com.github.lanrorex.interestcalculator.model.TermUnit
import java.math.BigDecimal

/**
 * The loan form's state. principal, rate and term are bindable (ids 3, 4 and 12, which
 * LoanFormBinding reads); the schedule and the error are observed by the screen.
 */
class LoanViewModel : ViewModel(), Observable {
    private val callbacks = PropertyChangeRegistry()

    var principal: BigDecimal? = null
        set(value) = setProperty(field, value, PRINCIPAL) { field = it }

    /** A percentage: 5 means 0.05 per rate period. */
    var rate: BigDecimal? = null
        set(value) = setProperty(field, value, RATE) { field = it }

    var term: Long? = null
        set(value) = setProperty(field, value, TERM) { field = it }

    var rateType = RateType.YEARLY
    var termUnit = TermUnit.YEARS
    var repaymentType = RepaymentType.EVEN_TOTAL
    var repaymentFrequency = RepaymentFrequency.MONTHLY

    /** The last result, or null while there is none to show. */
    val schedule = MutableLiveData<RepaymentSchedule?>()

    /** A message to show once; the screen clears it after showing it. */
    val error = MutableLiveData<String?>()

    /** The inputs the shown schedule was calculated from. */
    private var calculatedFrom: List<Any?>? = null

    fun onPrincipalChanged(text: Editable) = clearResult()

    fun onRateChanged(text: Editable) = clearResult()

    fun onTermChanged(text: Editable) = clearResult()

    fun calculate() {
        val principal = principal
        val rate = rate
        val term = term
        try {
            require(Loan.isPositiveAmount(principal)) { "Principal sum must > 0" }
            require(Loan.isPositiveRate(rate)) { "Annualized rate of return must > 0" }
            require(Loan.isPositiveTerm(term)) { "Term must > 0" }
            val rateFraction = rate!!.movePointLeft(2)
            val factory = if (repaymentType == RepaymentType.INTEREST_ON_DUE) {
                InterestDueLoanFactory(principal!!, rateFraction, rateType, term!!, termUnit, repaymentType)
            } else {
                InstallmentLoanFactory(principal!!, rateFraction, rateType, term!!, termUnit,
                    repaymentType, repaymentFrequency)
            }
            schedule.value = factory.createLoan()!!.calculateInterest()
            calculatedFrom = inputs()
        } catch (e: IllegalArgumentException) {
            schedule.value = null
            error.value = e.message
        }
    }

    fun reset() {
        principal = null
        rate = null
        term = null
        schedule.value = null
    }

    private fun inputs() = listOf(principal, rate, term)

    /** A field whose value now differs from the one calculated with makes the result stale; the
     * same text set again, as when the screen's view is made anew, does not. */
    private fun clearResult() {
        if (schedule.value != null && inputs() != calculatedFrom) {
            schedule.value = null
        }
    }

    /** Notifies only a real change, so a field's own edit does not rewrite its text. */
    private inline fun <T> setProperty(old: T, new: T, id: Int, store: (T) -> Unit) {
        if (old != new) {
            store(new)
            callbacks.notifyCallbacks(this, id, null)
        }
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }

    private companion object {
        const val PRINCIPAL = 3
        const val RATE = 4
        const val TERM = 12
    }
}
