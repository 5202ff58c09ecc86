/*
 * Puts a MiMo banner into the fragment's ad container. Loading starts in onCreateView if the SDK
 * is already initialized, or later when a matching SourceFlag event arrives. A successful load
 * shows the banner with an AdInteractionListener. Because the fragment is registered on the
 * EventBus only between onStart and onStop, it misses events posted while it is stopped.
 */
package com.github.lanrorex.interestcalculator.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import com.github.lanrorex.interestcalculator.data.SourceFlag
import com.github.lanrorex.interestcalculator.util.AdNetworkConstants
import com.miui.zeus.mimo.sdk.BannerAd
import com.miui.zeus.mimo.sdk.MimoSdk
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

class MainFragment : BaseFragment() {

    private var bannerAd: BannerAd? = null

    private fun loadBannerAd() {
        // Stored before loading so a load callback can already show it
        val ad = BannerAd()
        bannerAd = ad
        ad.loadAd("YOUR_MIMO_BANNER_AD_ID", object : BannerAd.BannerLoadListener {
            override fun onBannerAdLoadSuccess() {
                Timber.tag("Xiaomi Ads").d("加载成功")
                showAd()
            }

            override fun onAdLoadFailed(errorCode: Int, errorMessage: String?) {
                Timber.tag("Xiaomi Ads").e("请求失败：%d %s", errorCode, errorMessage)
            }
        })
    }

    private fun showAd() {
        // If bannerAd is null, the safe call skips showing.
        bannerAd?.showAd(requireActivity(), requireBinding().flAdContainer, AdInteractionListener())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        if (MimoSdk.isInitSuccess()) {
            loadBannerAd()
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The banner is destroyed with the view because it was shown inside that view's container.
        bannerAd?.destroy()
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onThirdPartySdkInitEvent(event: SourceFlag) {
        // The event must both name this ad network and be enabled; any other SourceFlag is
        // ignored.
        if (event.source == AdNetworkConstants.adNetworkName && event.enabled) {
            loadBannerAd()
        }
    }
}
