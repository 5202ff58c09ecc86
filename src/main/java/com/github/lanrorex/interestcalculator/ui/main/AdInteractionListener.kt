/*
 * Receives banner callbacks from the MiMo SDK and logs each one under the same tag. Show, dismiss
 * and click also post a NamedArgs event to the default EventBus, with an event name and an
 * ad_source bundle. Render success and failure are only logged.
 */
package com.github.lanrorex.interestcalculator.ui.main

import androidx.core.os.bundleOf
import com.github.lanrorex.interestcalculator.data.NamedArgs
import com.miui.zeus.mimo.sdk.BannerAd
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class AdInteractionListener : BannerAd.BannerInteractionListener {
    override fun onRenderSuccess() {
        Timber.tag("Xiaomi Ads").d("渲染成功")
    }

    override fun onRenderFail(errCode: Int, errMsg: String?) {
        // errMsg may be null, and %s prints it as null.
        Timber.tag("Xiaomi Ads").e("渲染失败：%d %s", errCode, errMsg)
    }

    override fun onAdShow() {
        Timber.tag("Xiaomi Ads").d("广告显示")
        // Subscribers receive this through the bus without needing a reference to this listener.
        EventBus.getDefault().post(
            NamedArgs(
                "china_ad_impression",
                bundleOf("ad_source" to "Xiaomi Ads")
            )
        )
    }

    override fun onAdDismiss() {
        Timber.tag("Xiaomi Ads").d("广告被关闭")
        EventBus.getDefault().post(
            NamedArgs(
                "china_ad_dismiss",
                bundleOf("ad_source" to "Xiaomi Ads")
            )
        )
    }

    override fun onAdClick() {
        Timber.tag("Xiaomi Ads").d("广告被点击")
        EventBus.getDefault().post(
            NamedArgs(
                "china_ad_click",
                bundleOf("ad_source" to "Xiaomi Ads")
            )
        )
    }
}
