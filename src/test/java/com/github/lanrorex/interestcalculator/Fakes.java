package com.github.lanrorex.interestcalculator;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Test doubles for the outside services the activities talk to: each records what the app asked
 * of it. WeChat stands for an installed WeChat app, which the host does not have.
 */
public final class Fakes {
    private Fakes() {
    }

    /** Forgets what earlier tests recorded. */
    public static void reset() {
        Analytics.events.clear();
        RemoteConfig.calls.clear();
        WeChat.calls.clear();
    }

    @Implements(FirebaseAnalytics.class)
    public static class Analytics {
        /** Each logged event as its name and bundle. */
        public static final List<Object[]> events = new ArrayList<>();

        @Implementation
        public void logEvent(String name, Bundle params) {
            events.add(new Object[]{name, params});
        }
    }

    @Implements(FirebaseRemoteConfig.class)
    public static class RemoteConfig {
        public static final List<Object> calls = new ArrayList<>();

        @Implementation
        public Task<Void> setDefaultsAsync(int resourceId) {
            calls.add(resourceId);
            return Tasks.forResult(null);
        }

        @Implementation
        public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
            calls.add(settings);
            return Tasks.forResult(null);
        }
    }

    @Implements(WXAPIFactory.class)
    public static class WeChat {
        /** Each call on the app's WeChat API as the method name, then its arguments. */
        public static final List<Object[]> calls = new ArrayList<>();

        @Implementation
        public static IWXAPI createWXAPI(Context context, String appId) {
            return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                    (proxy, method, args) -> {
                        List<Object> call = new ArrayList<>();
                        call.add(method.getName());
                        if (args != null) {
                            call.addAll(List.of(args));
                        }
                        calls.add(call.toArray());
                        Class<?> type = method.getReturnType();
                        return type == boolean.class ? Boolean.TRUE : type == int.class ? 0 : null;
                    });
        }

        public static List<String> names() {
            List<String> names = new ArrayList<>();
            for (Object[] call : calls) {
                names.add((String) call[0]);
            }
            return names;
        }
    }
}
