/*
 * Static binding helpers that fill TextViews from enum string resources and decimal numbers and
 * toggle view visibility; a null value clears the text.
 */
package com.github.lanrorex.interestcalculator.helpers

import android.view.View
import android.widget.TextView
import com.github.lanrorex.interestcalculator.model.RepaymentFrequency
import com.github.lanrorex.interestcalculator.model.TermUnit
import java.math.BigDecimal
import java.text.NumberFormat

object ViewBindings {
    @JvmStatic
    fun bindTermUnit(textView: TextView, termUnit: TermUnit?) {
        textView.text = termUnit?.let { textView.resources.getText(it.resId) }
    }

    @JvmStatic
    fun bindRepaymentFrequency(textView: TextView, repaymentFrequency: RepaymentFrequency?) {
        textView.text = repaymentFrequency?.let { textView.resources.getText(it.resId) }
    }

    @JvmStatic
    fun bindNumber(textView: TextView, number: BigDecimal?) {
        // Uses the default locale with exactly two decimals, so 1234.5 shows as "1,234.50" in an
        // English locale.
        val nf = NumberFormat.getInstance()
        nf.minimumFractionDigits = 2
        nf.maximumFractionDigits = 2
        textView.text = number?.let { nf.format(it) }
    }

    @JvmStatic
    fun setViewHidden(view: View, hidden: Boolean) {
        // GONE rather than INVISIBLE, so a hidden view takes up no layout space.
        view.visibility = if (hidden) View.GONE else View.VISIBLE
    }
}
