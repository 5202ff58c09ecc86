/*
 * Works the loan form the way a user would: fields are typed, spinners picked by enum ordinal,
 * Calculate pressed, and the repayment list read back as rows of cell texts. The screen and form
 * getters look up the nav host's current fragment and its binding on every use, so they follow
 * whatever fragment is shown after navigation. Validation failures show a message in a dialog
 * fragment tagged "tip", which pressOk dismisses before the next case. The cases cover amortised
 * and single-payment results with their sums, row shading, blank bindings, validation messages,
 * reset, hiding a stale result, keeping a result across a visit to About, and the rate help tip.
 */
package com.github.lanrorex.interestcalculator.ui

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import base.BaseFragment
import com.github.lanrorex.interestcalculator.AppHost
import com.github.lanrorex.interestcalculator.R
import com.github.lanrorex.interestcalculator.model.RateType
import com.github.lanrorex.interestcalculator.model.RepaymentFrequency
import com.github.lanrorex.interestcalculator.model.RepaymentType
import com.github.lanrorex.interestcalculator.model.TermUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The loan screen as a user works it: fields, spinners, buttons, the list and the dialogs. */
@RunWith(RobolectricTestRunner::class)
class LoanScreenTest {
    private lateinit var activity: AppCompatActivity

    /**
     * A getter and not a stored value: after a visit to About and back, a new fragment and binding
     * are shown, and aResultOutlivesAVisitToAbout reads that one.
     */
    private val screen
        get() = activity.supportFragmentManager.findFragmentById(R.id.fragmentNavHost)!!
            .childFragmentManager.primaryNavigationFragment as BaseFragment

    private val form get() = screen.requireBinding()

    @Before
    fun launch() {
        activity = AppHost.launch<AppCompatActivity>().get()
    }

    @After
    fun close() = AppHost.closeAll()

    /** Types the fields and picks the spinners. */
    private fun enter(principal: String, rate: String, rateType: RateType, term: String, termUnit: TermUnit,
                      type: RepaymentType, frequency: RepaymentFrequency = RepaymentFrequency.MONTHLY) {
        form.etPrincipal.setText(principal)
        form.etInterestRate.setText(rate)
        form.etTerm.setText(term)
        // Selecting by ordinal assumes each spinner lists its entries in the enum's declaration
        // order.
        form.spRateTypes.setSelection(rateType.ordinal)
        form.spTermUnit.setSelection(termUnit.ordinal)
        form.spRepaymentTypes.setSelection(type.ordinal)
        form.spRepaymentFrequencies.setSelection(frequency.ordinal)
        // Spinner selection callbacks are delivered through layout rather than inside
        // setSelection, so the looper runs before anything reads the form.
        AppHost.idle()
    }

    private fun calculate(): List<List<String>> {
        form.btnCalculate.performClick()
        AppHost.idle()
        return rows()
    }

    private fun rows(): List<List<String>> {
        val list = form.rvRepayments
        // A hidden list counts as no result, which is how the tests tell that a calculation was
        // refused or cleared.
        if (!list.isShown) return emptyList()
        // Row 0 is the header, then one row per installment, then the Sum footer; each cell of a
        // row must be a TextView.
        return (0 until list.childCount).map { i ->
            val row = list.getChildAt(i) as ViewGroup
            (0 until row.childCount).map { (row.getChildAt(it) as TextView).text.toString() }
        }
    }

    /**
     * Safe casts give null when no tip dialog is showing, which the help test relies on after
     * pressing OK.
     */
    private fun dialog() = (screen.childFragmentManager.findFragmentByTag("tip") as? TipDialogFragment)
        ?.dialog as? AlertDialog

    private fun dialogMessage() = dialog()!!.findViewById<TextView>(android.R.id.message)!!.text.toString()

    private fun pressOk() {
        dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idle()
    }

    private val header = listOf("No.", "Principal", "Interest", "Total")

    @Test
    fun installmentLoanListsEveryInstallmentAndTheSums() {
        enter("1000", "10", RateType.YEARLY, "2", TermUnit.YEARS, RepaymentType.EVEN_TOTAL, RepaymentFrequency.YEARLY)

        // Even total at 10% a year over two yearly payments: 1000 × 0.1 / (1 − 1.1⁻²) = 576.19
        // each; the first pays 100.00 interest and 476.19 principal, leaving 523.81, whose 52.38
        // interest completes the second.
        assertEquals(listOf(header,
            listOf("1", "476.19", "100.00", "576.19"),
            listOf("2", "523.81", "52.38", "576.19"),
            listOf("Sum", "1,000.00", "152.38", "1,152.38")), calculate())
        val highlight = activity.getColor(R.color.bgDarkRepaymentItem)
        // The first installment row's drawable has colour 0 and the second has
        // bgDarkRepaymentItem, so the two rows are shaded differently.
        assertEquals(0, (form.rvRepayments.getChildAt(1).background as ColorDrawable).color)
        assertEquals(highlight, (form.rvRepayments.getChildAt(2).background as ColorDrawable).color)
    }

    @Test
    fun rowsBindBlankBeforeTheirItemIsSet() {
        val blank = mapOf(R.layout.recycle_item_repayment to listOf("", "", "", ""),
            R.layout.recycle_item_footer_repayment to listOf("Sum", "", "", ""),
            R.layout.spinner_item_repayment_frequency to listOf(""), R.layout.spinner_item_term_unit to listOf(""))
        for ((layout, texts) in blank) {
            // Inflated with no variable set, so the pending bindings run on null data; every cell
            // must come out empty, except the footer's fixed "Sum".
            val row = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(activity), layout, null, false)
            row.executePendingBindings()
            val root = row.root as ViewGroup
            assertEquals(texts, (0 until root.childCount).map { (root.getChildAt(it) as TextView).text.toString() })
        }
    }

    @Test
    fun interestOnDueIsOnePaymentWithoutAFrequency() {
        val frequencyRow = form.spRepaymentFrequencies.parent as View
        assertTrue(frequencyRow.isShown)

        enter("1000", "0.5", RateType.MONTHLY, "12", TermUnit.MONTHS, RepaymentType.INTEREST_ON_DUE)

        // Picking interest on due hides the frequency spinner's row, and picking another type
        // brings it back.
        assertFalse(frequencyRow.isShown)
        // One payment at the end: 1000 × 0.5% × 12 months = 60.00 interest.
        assertEquals(listOf(header,
            listOf("1", "1,000.00", "60.00", "1,060.00"),
            listOf("Sum", "1,000.00", "60.00", "1,060.00")), calculate())
        form.spRepaymentTypes.setSelection(RepaymentType.EVEN_PRINCIPAL.ordinal)
        AppHost.idle()
        assertTrue(frequencyRow.isShown)
    }

    @Test
    fun badInputShowsTheMessageAndNoList() {
        val cases = listOf(
            Triple("", "5", "Principal sum must > 0"),
            Triple("0", "5", "Principal sum must > 0"),
            Triple(".", "5", "Principal sum must > 0"),
            Triple("1000", "0", "Annualized rate of return must > 0"))
        for ((principal, rate, message) in cases) {
            enter(principal, rate, RateType.YEARLY, "1", TermUnit.YEARS, RepaymentType.EVEN_TOTAL)
            assertEquals(emptyList<List<String>>(), calculate())
            assertEquals(message, dialogMessage())
            pressOk()
        }
        enter("1000", "5", RateType.YEARLY, "", TermUnit.YEARS, RepaymentType.EVEN_TOTAL)
        assertEquals(emptyList<List<String>>(), calculate())
        assertEquals("Term must > 0", dialogMessage())
        pressOk()

        // 24 months on a yearly paid loan is refused even though it equals two years; the unit
        // itself is checked.
        enter("1000", "5", RateType.YEARLY, "24", TermUnit.MONTHS, RepaymentType.EVEN_TOTAL, RepaymentFrequency.YEARLY)
        assertEquals(emptyList<List<String>>(), calculate())
        assertEquals("Please use year as unit on yearly paid loan", dialogMessage())
        pressOk()

        enter("1000", "5", RateType.YEARLY, "90", TermUnit.DAYS, RepaymentType.EVEN_TOTAL, RepaymentFrequency.MONTHLY)
        assertEquals(emptyList<List<String>>(), calculate())
        assertEquals("Please use year/month as unit on monthly paid loan", dialogMessage())
    }

    @Test
    fun resetEmptiesTheFormAndAnEditHidesAStaleResult() {
        enter("1000", "1", RateType.MONTHLY, "3", TermUnit.MONTHS, RepaymentType.INTEREST_ONLY_ON_INSTALLMENT)
        // Header, three installments and the Sum row make 5 rows.
        assertEquals(5, calculate().size)

        form.etPrincipal.setText("2000")
        AppHost.idle()
        // Editing a field hides the earlier result without pressing Calculate.
        assertEquals(emptyList<List<String>>(), rows())
        // Interest only on installment: row 3 is the last installment, which repays all 2,000.00
        // with that month's 1% interest of 20.00.
        assertEquals(listOf("3", "2,000.00", "20.00", "2,020.00"), calculate()[3])

        form.btnReset.performClick()
        AppHost.idle()
        assertEquals(listOf("", "", ""), listOf(form.etPrincipal, form.etInterestRate, form.etTerm).map { it.text.toString() })
        assertEquals(emptyList<List<String>>(), rows())
    }

    @Test
    fun aResultOutlivesAVisitToAbout() {
        enter("1000", "1", RateType.MONTHLY, "3", TermUnit.MONTHS, RepaymentType.INTEREST_ONLY_ON_INSTALLMENT)
        val result = calculate()

        shadowOf(activity).clickMenuItem(R.id.aboutFragment)
        AppHost.idle()
        activity.onSupportNavigateUp()
        AppHost.idle()
        // The same rows come back after Up, without calculating again.
        assertEquals(result, rows())
    }

    @Test
    fun helpIconOpensTheRateTip() {
        form.ivHelp.performClick()
        AppHost.idle()
        assertEquals(activity.getString(R.string.rate_tip), dialogMessage())

        pressOk()
        // After OK the tip dialog fragment no longer yields a dialog.
        assertNull(dialog())
    }
}
