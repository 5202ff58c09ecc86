package com.github.lanrorex.interestcalculator

import com.github.lanrorex.interestcalculator.ui.MainActivity
import com.google.firebase.provider.FirebaseInitProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test
    fun starts() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.github.lanrorex.interestcalculator.firebaseinitprovider")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        println("TITLE " + controller.get().supportActionBar?.title)
        val b = (controller.get().supportFragmentManager.findFragmentById(R.id.fragmentNavHost)!!.childFragmentManager.primaryNavigationFragment as base.BaseFragment).requireBinding()
        b.etPrincipal.setText("1000"); b.etInterestRate.setText("10"); b.etTerm.setText("2")
        b.spinnerRepaymentFrequency.setSelection(2); b.spinnerCurrency.setSelection(2); b.spinnerTermUnit.setSelection(1)
        shadowOf(Looper.getMainLooper()).idle()
        b.btnCalculate.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        println("ITEMS " + b.rvRepayments.adapter!!.itemCount + " vis " + b.rvRepayments.visibility)
        for (i in 0 until b.rvRepayments.childCount) { val v = b.rvRepayments.getChildAt(i) as android.view.ViewGroup; println((0 until v.childCount).map { (v.getChildAt(it) as android.widget.TextView).text }) }
    }
}
