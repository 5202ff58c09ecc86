package base

import android.app.Application
import com.github.lanrorex.interestcalculator.data.SourceFlag
import com.github.lanrorex.interestcalculator.util.AdNetworkConstants
import com.miui.zeus.mimo.sdk.MimoSdk
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * Plants the log tree and starts the Xiaomi ad SDK; its answer is posted as a [SourceFlag] for
 * the screens that wait for it.
 */
open class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
        MimoSdk.init(this) { success ->
            EventBus.getDefault().post(SourceFlag(AdNetworkConstants.adNetworkName, success))
        }
    }
}
