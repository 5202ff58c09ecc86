// Stand-in for the Xiaomi (MiMo) ad SDK, which is not rebuilt here: init answers success on the
// main thread's next turn.
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MimoSdk {
    private static boolean initSuccess;

    private MimoSdk() {
    }

    public static void init(Context context, InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initSuccess = true;
            callback.onInitFinished(true);
        });
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public interface InitCallback {
        void onInitFinished(boolean success);
    }
}
