/*
 * Checks what MainActivity and the application do at start and while running, under Robolectric
 * with analytics, remote config and the WeChat SDK shadowed by recording fakes and the ad SDKs
 * given by stub classes. Events reach analytics through EventBus posts of NamedArgs and
 * SourceFlag, and the fakes' call lists are read back in order. Banner tests find the ad container
 * through the nav host's primary navigation fragment, the destination shown at the time. Fakes are
 * cleared before and activities closed after each test, since their recordings would otherwise
 * carry over.
 */
package com.github.lanrorex.interestcalculator.ui

import android.util.Log
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import base.BaseFragment
import com.github.lanrorex.interestcalculator.AppHost
import com.github.lanrorex.interestcalculator.Fakes
import com.github.lanrorex.interestcalculator.R
import com.github.lanrorex.interestcalculator.data.NamedArgs
import com.github.lanrorex.interestcalculator.data.SourceFlag
import com.google.android.gms.ads.MobileAds
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** What the launcher activity and the application do at start and while running. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Fakes.Analytics::class, Fakes.RemoteConfig::class, Fakes.WeChat::class],
    instrumentedPackages = ["com.google.firebase.analytics", "com.google.firebase.remoteconfig", "com.tencent.mm.opensdk.openapi"])
class LauncherActivityTest {
    @Before
    fun forget() = Fakes.reset()

    @After
    fun close() = AppHost.closeAll()

    private fun launch(): ActivityController<MainActivity> = AppHost.launch()

    /**
     * Each recorded event holds its name at index 0 and its parameter bundle at index 1.
     */
    private fun loggedEvents() = Fakes.Analytics.events.map { it[0] as String }

    /**
     * The banner logs china_ad events during launch, so they are dropped here to keep the app's
     * own event order comparable.
     */
    private fun loggedAppEvents() = loggedEvents().filterNot { it.startsWith("china_ad") }

    /**
     * Looked up afresh on each call, because after navigating away and back the shown fragment and
     * its binding are not the ones seen before.
     */
    private fun adContainer(activity: MainActivity) = (activity.supportFragmentManager
        .findFragmentById(R.id.fragmentNavHost)!!.childFragmentManager.primaryNavigationFragment as BaseFragment)
        .requireBinding().flAdContainer

    /**
     * Bundle has no value equality, so logged parameters are compared through toString, which
     * prints the bundle's entries.
     */
    private val adSource = bundleOf("ad_source" to "Xiaomi Ads").toString()

    @Test
    fun eventsPostedWhileStartedAndEachResumeAreLogged() {
        val controller = launch()
        assertEquals(listOf("app_open"), loggedAppEvents())

        val bundle = bundleOf("k" to "v")
        EventBus.getDefault().post(NamedArgs("calculated", bundle))
        // Bundle has no equals, so this holds only if the very bundle posted is the one handed to
        // the fake.
        assertEquals(listOf("calculated", bundle), Fakes.Analytics.events.last().toList())

        controller.pause().stop()
        EventBus.getDefault().post(NamedArgs("while_stopped"))
        controller.start().resume()
        // The event posted between stop and start is not logged, while the second resume adds
        // another app_open.
        assertEquals(listOf("app_open", "calculated", "app_open"), loggedAppEvents())
    }

    @Test
    fun remoteConfigGetsTheDefaultsAndSettings() {
        launch()
        assertEquals(R.xml.remote_config_defaults, Fakes.RemoteConfig.calls[0])
        // Defaults are set first and settings second, in that order of calls.
        assertTrue(Fakes.RemoteConfig.calls[1] is FirebaseRemoteConfigSettings)
    }

    @Test
    fun wechatIsRegisteredOnCreateAndEachRefreshUntilDestroyed() {
        val controller = launch()
        assertEquals(listOf("registerApp"), Fakes.WeChat.names())

        AppHost.broadcast(AppHost.WECHAT_REFRESH)
        controller.pause().stop().destroy()
        AppHost.broadcast(AppHost.WECHAT_REFRESH)
        // The first broadcast registers again while the activity lives; after destroy the app
        // unregisters and the second broadcast records nothing.
        assertEquals(listOf("registerApp", "registerApp", "unregisterApp"), Fakes.WeChat.names())
    }

    @Test
    fun theStartupGateEnablesAdsAndStartsAdMob() {
        // MobileAds keeps its flag in a static field that can hold true from an earlier launch, so
        // it is cleared by reflection to show this launch sets it.
        MobileAds::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
        val activity = launch().get()
        assertEquals(true, ViewModelProvider(activity)[MainViewModel::class.java].adsEnabled.value)
        assertTrue(MobileAds.isInitialized())
    }

    @Test
    fun theXiaomiSdkAnswersAndTheBannerShowsOnTheLoanScreen() {
        // Registered before launch to catch flags posted during startup, and unregistered right
        // after so later posts, including those of other tests, are not recorded.
        val flags = FlagRecorder().also { EventBus.getDefault().register(it) }
        val activity = launch().get()
        EventBus.getDefault().unregister(flags)
        // Exactly one flag, for the Xiaomi source, enabled.
        assertEquals(listOf("Xiaomi Ads" to true), flags.flags)

        // In the banner the stub builds, child 0 is the "Ad" text and child 1 the Close button.
        val banner = adContainer(activity).getChildAt(0) as ViewGroup
        assertEquals("Ad", (banner.getChildAt(0) as TextView).text)
        assertTrue(ShadowLog.getLogsForTag("Xiaomi Ads").any { it.type == Log.DEBUG && it.msg == "渲染成功" })
        assertEquals("china_ad_impression", Fakes.Analytics.events.last()[0])
        assertEquals(adSource, Fakes.Analytics.events.last()[1].toString())
    }

    @Test
    fun bannerClicksAndDismissalsAreLogged() {
        val activity = launch().get()
        val container = adContainer(activity)
        val banner = container.getChildAt(0) as ViewGroup

        banner.getChildAt(0).performClick()
        (banner.getChildAt(1) as Button).performClick()
        assertEquals(listOf("china_ad_click", "china_ad_dismiss"), loggedEvents().takeLast(2))
        assertEquals(adSource, Fakes.Analytics.events.last()[1].toString())
        // The Close button's handler removes the banner from the container, leaving it empty.
        assertEquals(0, container.childCount)
    }

    @Test
    fun theBannerGoesWithTheViewAndComesBackAtOnceWithTheNext() {
        val activity = launch().get()
        val container = adContainer(activity)

        shadowOf(activity).clickMenuItem(R.id.aboutFragment)
        AppHost.idle()
        // The old container is emptied once About is shown.
        assertEquals(0, container.childCount)
        activity.onSupportNavigateUp()
        AppHost.idle()
        // The container is fetched again from the new loan screen, which holds the banner right
        // after returning.
        assertEquals(1, adContainer(activity).childCount)
    }
}

/** Subscribes to what the application posts. */
class FlagRecorder {
    val flags = mutableListOf<Pair<String, Boolean>>()

    @Subscribe
    fun onFlag(flag: SourceFlag) {
        flags += flag.source to flag.enabled
    }
}
