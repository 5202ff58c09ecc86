/*
 * Drives the About screen of MainActivity under Robolectric, with the WeChat open SDK replaced by
 * the recording Fakes.WeChat. Each test clears the fakes, launches a fresh activity, reaches About
 * through its options-menu item and closes every launched activity afterwards. One test checks the
 * screen's views, and that switching consent off hides the switch and app info, writes false to
 * the activity's MainViewModel, and that Up and Back both lead back to the main title; the other
 * checks the share request the WeChat icon sends.
 */
package com.github.lanrorex.interestcalculator.ui

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.github.lanrorex.interestcalculator.AppHost
import com.github.lanrorex.interestcalculator.Fakes
import com.github.lanrorex.interestcalculator.R
import com.github.lanrorex.interestcalculator.binding.FragmentAboutBinding
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Robolectric applies a shadow only to classes it instruments, so the WeChat SDK's openapi package
 * is listed here for Fakes.WeChat to take effect.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Fakes.WeChat::class],
    instrumentedPackages = ["com.tencent.mm.opensdk.openapi"])
class AboutScreenTest {
    private lateinit var activity: MainActivity

    @Before
    fun launch() {
        // Clearing the fakes first keeps calls recorded by an earlier test out of this one; the
        // single() lookup in the share test would fail on a second sendReq.
        Fakes.reset()
        activity = AppHost.launch<MainActivity>().get()
    }

    @After
    fun close() = AppHost.closeAll()

    private fun openAbout() {
        // clickMenuItem returns whether the menu item was handled, so the assert also fails if the
        // About item is missing.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.aboutFragment))
        AppHost.idle()
    }

    private fun title() = activity.supportActionBar!!.title.toString()

    private fun view(id: Int): View = activity.findViewById<View>(id)!!

    @Test
    fun aboutShowsTheAppAndItsSwitchFollowsConsent() {
        openAbout()
        assertEquals("About", title())
        // findBinding walks up from a view inside a bound layout to its root, so any view of the
        // About layout yields its FragmentAboutBinding.
        val about = DataBindingUtil.findBinding<FragmentAboutBinding>(view(R.id.llAppInfo))!!
        val consentSwitch = about.switchEnabled
        val appInfo = about.tvAppInfo
        assertEquals(activity.getString(R.string.users_content), about.tvText.text.toString())
        assertTrue(view(R.id.ivIcon).isShown && appInfo.isShown)
        assertTrue(view(R.id.tvUserAgreement).isShown && view(R.id.tvPrivacyPolicy).isShown)
        assertTrue(view(R.id.ivWechat).isShown && view(R.id.ivWeb).isShown)
        assertTrue(consentSwitch.isShown && consentSwitch.isChecked)

        consentSwitch.performClick()
        AppHost.idle()
        val consent = ViewModelProvider(activity)[MainViewModel::class.java].consent
        // LiveData's value is nullable, so assertEquals with false makes a null fail too;
        // ViewModelProvider(activity) reads the activity-scoped instance.
        assertEquals(false, consent.value)
        assertFalse(consentSwitch.isShown)
        assertFalse(appInfo.isShown)

        assertTrue(activity.onSupportNavigateUp())
        AppHost.idle()
        assertEquals("Interest Calculator", title())
        openAbout()
        activity.onBackPressedDispatcher.onBackPressed()
        AppHost.idle()
        assertEquals("Interest Calculator", title())
    }

    @Test
    fun theWechatEntrySendsAShareRequest() {
        openAbout()
        view(R.id.ivWechat).performClick()
        AppHost.idle()

        // Each recorded call holds the method name at index 0 and its argument at index 1;
        // single() demands exactly one sendReq.
        val sent = Fakes.WeChat.calls.single { it[0] == "sendReq" }[1] as SendMessageToWX.Req
        assertEquals(activity.getString(R.string.share_text), (sent.message.mediaObject as WXTextObject).text)
    }
}
