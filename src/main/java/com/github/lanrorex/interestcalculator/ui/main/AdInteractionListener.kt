package com.github.lanrorex.interestcalculator.ui.main

import ac.a_2
import androidx.core.os.bundleOf
import com.miui.zeus.mimo.sdk.BannerAd
import event.AnalyticsEvent
import org.greenrobot.eventbus.EventBus

/**
 * Logs render results under the "Xiaomi Ads" tag; show, dismiss and click are also posted as
 * analytics events.
 */
class AdInteractionListener : BannerAd.BannerInteractionListener {
    override fun onRenderSuccess() {
        a_2.a.g("Xiaomi Ads").a("渲染成功")
    }

    /**
     * Render failures are only logged, never posted as analytics.
     */
    override fun onRenderFail(errCode: Int, errMsg: String?) {
        a_2.a.g("Xiaomi Ads").b("渲染失败：%d %s", errCode, errMsg)
    }

    override fun onAdShow() {
        a_2.a.g("Xiaomi Ads").a("广告显示")
        // All three analytics events carry the same ad_source value and differ only in event name.
        EventBus.getDefault().post(
            AnalyticsEvent(
                "china_ad_impression",
                bundleOf("ad_source" to "Xiaomi Ads")
            )
        )
    }

    override fun onAdDismiss() {
        a_2.a.g("Xiaomi Ads").a("广告被关闭")
        EventBus.getDefault().post(
            AnalyticsEvent(
                "china_ad_dismiss",
                bundleOf("ad_source" to "Xiaomi Ads")
            )
        )
    }

    override fun onAdClick() {
        a_2.a.g("Xiaomi Ads").a("广告被点击")
        EventBus.getDefault().post(
            AnalyticsEvent(
                "china_ad_click",
                bundleOf("ad_source" to "Xiaomi Ads")
            )
        )
    }
}
