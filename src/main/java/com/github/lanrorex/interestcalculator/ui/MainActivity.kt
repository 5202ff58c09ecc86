/*
 * Hosts the navigation graph and sets up app-wide services: Firebase Analytics and Remote Config,
 * the WeChat SDK and mobile ads. Fragments reach it through EventBus, which delivers NamedArgs
 * events to analytics and ValueHolder requests to WeChat, but only between onStart and onStop. Ads
 * are initialized through a StartupGate whose callback writes the view model's adsEnabled value.
 */
package com.github.lanrorex.interestcalculator.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.ui.setupActionBarWithNavController
import com.github.lanrorex.interestcalculator.R
import com.github.lanrorex.interestcalculator.ads.StartupGate
import com.github.lanrorex.interestcalculator.binding.ActivityMainBinding
import com.github.lanrorex.interestcalculator.data.NamedArgs
import com.github.lanrorex.interestcalculator.data.ValueHolder
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

private const val WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"

class MainActivity : AppCompatActivity() {
    /**
     * Optional factory; if it is still null when onCreate runs, the default ViewModelProvider is
     * used.
     */
    var viewModelFactory: ViewModelProvider.Factory? = null
    private lateinit var viewModel: MainViewModel

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    lateinit var wechatApi: IWXAPI
        private set

    /**
     * Re-registers the app with WeChat whenever WeChat broadcasts a refresh; it is registered in
     * onCreate and unregistered in onDestroy.
     */
    private val wechatBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            wechatApi.registerApp(WECHAT_APP_ID)
        }
    }

    override fun onSupportNavigateUp(): Boolean = findNavController(R.id.fragmentNavHost).navigateUp()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        val config = FirebaseRemoteConfig.getInstance()
        config.setDefaultsAsync(R.xml.remote_config_defaults)
        config.setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder().build())

        wechatApi = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID)
        wechatApi.registerApp(WECHAT_APP_ID)
        registerReceiver(
            wechatBroadcastReceiver,
            IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")
        )

        DataBindingUtil.setContentView<ActivityMainBinding>(this, R.layout.activity_main)
        setupActionBarWithNavController(findNavController(R.id.fragmentNavHost))

        // Must run before StartupGate is built, because its constructor calls the callback at once
        // and the callback writes to viewModel.
        val factory = viewModelFactory
        viewModel = (if (factory == null) ViewModelProvider(this) else ViewModelProvider(this, factory))
            .get(MainViewModel::class.java)

        // The callback sets adsEnabled to true and then initializes MobileAds, all during this
        // constructor call.
        val startupGate = StartupGate(this, lifecycle) { deferredAdsReady ->
            viewModel.adsEnabled.value = deferredAdsReady
            MobileAds.initialize(this)
        }

        startupGate.reset()
        // Forwards every adsEnabled value, including the one already set, to the gate once the
        // activity is started.
        viewModel.adsEnabled.observe(this, Observer { startupGateReady ->
            startupGate.update(startupGateReady)
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes both WeChat registrations made in onCreate.
        unregisterReceiver(wechatBroadcastReceiver)
        wechatApi.unregisterApp()
    }

    @Subscribe
    @Suppress("unused")
    fun onLogEvent(event: NamedArgs) {
        firebaseAnalytics.logEvent(event.name, event.bundle)
    }

    override fun onResume() {
        super.onResume()
        // Logs an app-open event on every resume by calling the handler directly instead of going
        // through EventBus.
        onLogEvent(NamedArgs(FirebaseAnalytics.Event.APP_OPEN))
    }

    @Subscribe
    @Suppress("unused")
    fun onShareEvent(event: ValueHolder) {
        // Any other value type is ignored.
        if (event.value is BaseReq) {
            wechatApi.sendReq(event.value)
        }
    }

    override fun onStart() {
        super.onStart()
        // Pairs with unregister in onStop, so the subscriber methods receive events only while the
        // activity is visible.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
