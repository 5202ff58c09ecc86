// Stand-in for the Xiaomi (MiMo) banner ad, which is not rebuilt here: a loaded banner is a plain
// placeholder view; tapping it reports a click, its close button a dismiss.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BannerAd {
    private ViewGroup container;
    private LinearLayout banner;

    public void loadAd(String adId, BannerLoadListener listener) {
        // The ad id is ignored and nothing is requested: this stub reports success on the main
        // looper's next turn and never calls onAdLoadFailed, whereas the real SDK loads an ad for
        // that id and can fail.
        new Handler(Looper.getMainLooper()).post(listener::onBannerAdLoadSuccess);
    }

    public void showAd(Activity activity, ViewGroup container, BannerInteractionListener listener) {
        TextView text = new TextView(activity);
        text.setText("Ad");
        text.setTextColor(Color.BLACK);
        text.setGravity(Gravity.CENTER);
        text.setOnClickListener(v -> listener.onAdClick());
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> {
            destroy();
            listener.onAdDismiss();
        });
        banner = new LinearLayout(activity);
        banner.setBackgroundColor(Color.rgb(255, 224, 130));
        banner.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        banner.addView(close);
        this.container = container;
        container.removeAllViews();
        container.addView(banner);
        listener.onRenderSuccess();
        listener.onAdShow();
    }

    public void destroy() {
        if (container != null) {
            container.removeView(banner);
            container = null;
        }
    }

    public interface BannerLoadListener {
        void onBannerAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMessage);
    }

    public interface BannerInteractionListener {
        void onRenderSuccess();

        void onRenderFail(int errCode, String errMsg);

        void onAdShow();

        void onAdDismiss();

        void onAdClick();
    }
}
