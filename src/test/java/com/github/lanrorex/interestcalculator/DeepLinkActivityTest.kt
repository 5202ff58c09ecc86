/*
 * Tests the deep-link entry through AppHost, with the WeChat API factory shadowed by Fakes.WeChat
 * and its openapi package instrumented so the shadow applies. Each test starts from cleared fake
 * records and ends by destroying every activity AppHost launched, so none stays subscribed to the
 * event bus and catches a later test's posts.
 */
package com.github.lanrorex.interestcalculator

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import com.github.lanrorex.interestcalculator.data.NamedArgs
import com.github.lanrorex.interestcalculator.data.ValueHolder
import com.github.lanrorex.interestcalculator.ui.BaseMainActivity
import com.github.lanrorex.interestcalculator.ui.MainViewModel
import com.github.lanrorex.interestcalculator.ui.main.MainFragment
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The activity that VIEW links open, started with the intent a link gives. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Fakes.WeChat::class], instrumentedPackages = ["com.tencent.mm.opensdk.openapi"])
class DeepLinkActivityTest {
    private fun link(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

    private fun params(activity: BaseMainActivity) =
        ViewModelProvider(activity)[MainViewModel::class.java].deepLinkParams.value

    @Before
    fun forget() = Fakes.reset()

    @After
    fun close() = AppHost.closeAll()

    @Test
    fun aLinkOpensTheLoanScreenWithItsParameters() {
        val controller = AppHost.launch<MainActivity>(link("interestcalculator://loan?principal=1000&rate=5&rate=7"))
        val activity = controller.get()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentNavHost)!!
            .childFragmentManager.primaryNavigationFragment is MainFragment)
        // A repeated key keeps only its first value: rate=5&rate=7 yields rate 5.
        assertEquals(mapOf("principal" to "1000", "rate" to "5"), params(activity))

        // A new intent replaces the parameters rather than merging, so only term is left.
        controller.newIntent(link("interestcalculator://loan?term=12"))
        assertEquals(mapOf("term" to "12"), params(activity))
        // A VIEW intent with no data gives an empty map, not null.
        controller.newIntent(Intent(Intent.ACTION_VIEW))
        assertEquals(emptyMap<String, String>(), params(activity))
    }

    @Test
    fun theGateRegistersWechatUntilDestroyed() {
        val controller = AppHost.launch<MainActivity>(link("interestcalculator://loan"))
        AppHost.broadcast(AppHost.WECHAT_REFRESH)
        controller.pause().stop().destroy()
        AppHost.broadcast(AppHost.WECHAT_REFRESH)
        // Two registrations then one unregistration: the broadcast after destroy adds no call.
        assertEquals(listOf("registerApp", "registerApp", "unregisterApp"), Fakes.WeChat.names())
    }

    @Test
    fun onlyWechatRequestsAreSent() {
        AppHost.launch<MainActivity>(link("interestcalculator://loan"))
        val request = SendAuth.Req()
        // A holder whose value is not a request is dropped; only the SendAuth request reaches
        // sendReq, as the same instance.
        EventBus.getDefault().post(ValueHolder("not a request"))
        EventBus.getDefault().post(ValueHolder(request))
        val sent = Fakes.WeChat.calls.filter { it[0] == "sendReq" }
        assertEquals(1, sent.size)
        assertSame(request, sent[0][1])
    }

    @Test
    fun eachResumePassesTheAppOpenEventOn() {
        // Built directly, so AppHost.closeAll does not track it; hence the explicit destroy at the
        // end.
        val controller = Robolectric.buildActivity(RecordingActivity::class.java, link("interestcalculator://loan")).setup()
        controller.pause().resume()
        // Events starting with china_ad are left out; the first resume and the one after the pause
        // must each log app_open once.
        assertEquals(listOf("app_open", "app_open"), controller.get().logged.filterNot { it.startsWith("china_ad") })
        controller.pause().stop().destroy()
    }
}

/** The deep-link activity, with what reaches its onLogEvent recorded. */
class RecordingActivity : BaseMainActivity() {
    val logged = mutableListOf<String>()

    /**
     * Only the name is kept.
     */
    override fun onLogEvent(event: NamedArgs) {
        logged += event.name
    }
}
