/*
 * Sets up the app's main screen. onCreate binds the layout, links the action bar to the nav host's
 * controller and gets MainViewModel. It also passes consent updates to a StartupGate, which is
 * given registerWechatApp as a callback. Deep-link query parameters from the first intent and from
 * later intents are copied into the view model. While the activity is started it takes EventBus
 * posts: NamedArgs go to the overridable onLogEvent hook, and BaseReq payloads are sent through
 * the WeChat API object.
 */
package com.github.lanrorex.interestcalculator.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupActionBarWithNavController
import com.github.lanrorex.interestcalculator.R
import com.github.lanrorex.interestcalculator.ads.StartupGate
import com.github.lanrorex.interestcalculator.data.NamedArgs
import com.github.lanrorex.interestcalculator.data.ValueHolder
import com.google.firebase.analytics.FirebaseAnalytics
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@Suppress("EmptyMethod")
open class BaseMainActivity : AppCompatActivity() {
    /**
     * Lazy because the fragment exists only after setContentView inflates the layout; resolving it
     * earlier finds no fragment and the cast throws.
     */
    private val navHostFragment: NavHostFragment by lazy {
        this.supportFragmentManager.findFragmentById(R.id.fragmentNavHost) as NavHostFragment
    }

    private var viewModelFactory: ViewModelProvider.Factory? = null

    private lateinit var wechatApi: IWXAPI

    /**
     * Throws until onCreate has assigned the lateinit field.
     */
    fun wechatApi(): IWXAPI {
        return wechatApi
    }

    lateinit var viewModel: MainViewModel

    /**
     * With true, registers now and again on every refresh broadcast; the observer undoes both at
     * destroy and then removes itself. With false nothing is registered, so nothing is undone
     * later.
     */
    fun registerWechatApp(autoRegister: Boolean) {
        if (autoRegister) {
            wechatApi().registerApp("YOUR_WECHAT_APP_ID")
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    wechatApi().registerApp("YOUR_WECHAT_APP_ID")
                }
            }
            registerReceiver(
                receiver,
                IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")
            )
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    unregisterReceiver(receiver)
                    wechatApi().unregisterApp()
                    owner.lifecycle.removeObserver(this)
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wechatApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        DataBindingUtil.setContentView<ViewDataBinding>(
            this,
            R.layout.activity_main,
        )
        val navController = navHostFragment.navController
        setupActionBarWithNavController(navController)
        // With no factory the default provider is used; either way the model is scoped to this
        // activity and survives configuration changes.
        viewModel = (if (viewModelFactory == null)
            ViewModelProvider(this)
        else
            ViewModelProvider(
                this,
                viewModelFactory!!
            )
                ).get(MainViewModel::class.java)
        // The gate is reset before the consent observer is attached, so the first consent value
        // reaches a freshly reset gate.
        val startupGate = StartupGate(this, lifecycle, ::registerWechatApp)
        startupGate.reset()
        viewModel.consent.observe(this) {
            startupGate.update(it)
        }
        // Runs after viewModel is assigned, since handleDeepLinkIntent writes into it.
        handleDeepLinkIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleDeepLinkIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Fires on every resume, including a return from the background, and calls the hook
        // directly rather than through EventBus.
        onLogEvent(NamedArgs(FirebaseAnalytics.Event.APP_OPEN))
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, so posts sent while the activity is stopped are not delivered here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onSupportNavigateUp(): Boolean {
        return navHostFragment.navController.navigateUp()
    }

    @Subscribe
    @Suppress("UNUSED_PARAMETER")
    open fun onLogEvent(event: NamedArgs) {

    }

    @Subscribe
    fun onWechatEvent(event: ValueHolder) {
        // Payloads other than BaseReq are ignored.
        when (val payload = event.value) {
            is BaseReq -> {
                wechatApi().sendReq(payload)
            }
        }
    }

    private fun handleDeepLinkIntent(intent: Intent?) {
        // Handle the intent
        val action: String? = intent?.action
        val data: Uri? = intent?.data
        // Work with deep link
        if (action == Intent.ACTION_VIEW) {
            // Only ACTION_VIEW intents replace deepLinkParams; a VIEW intent without data still
            // sets an empty map.
            val params = mutableMapOf<String, String>()
            data?.let {
                for (key in data.queryParameterNames) {
                    // getQueryParameter returns the first value of a repeated key, so
                    // "?a=1&a=2&b=" gives {a=1, b=""}.
                    data.getQueryParameter(key)?.let {
                        params[key] = it
                    }
                }
            }
            viewModel.deepLinkParams.value = params
        }
    }
}
