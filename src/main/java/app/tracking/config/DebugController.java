/*
 * Single shared instance that listens for broadcast intents and switches the shared
 * DebugFlags.debugEnabled flag while the app runs. getInstance creates the one instance, and
 * register must then be called to attach the receiver; any later call to register does nothing.
 * The on and off actions set the flag, while the two staging actions are registered but change
 * nothing.
 */
package app.tracking.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import app.tracking.config.internal.DebugFlags;

public final class DebugController {

    private Context appContext;
    private BroadcastReceiver debugReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            Log.d(DebugFlags.tag("Debugger"), "action = " + action);

            if ("com.xiaomi.analytics.intent.DEBUG_ON".equals(action)) {
                DebugFlags.debugEnabled = true;
            } else if ("com.xiaomi.analytics.intent.DEBUG_OFF".equals(action)) {
                DebugFlags.debugEnabled = false;
            } else if (!"com.xiaomi.analytics.intent.STAGING_ON".equals(action)) {
                // Staging actions are received but have no effect.
                "com.xiaomi.analytics.intent.STAGING_OFF".equals(action);
            }
        }
    };
    private volatile boolean registered = false;

    private static volatile DebugController instance;

    private DebugController(Context context) {
        appContext = ConfigUtils.ContextUtils.applicationContext(context);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. Once that instance
     * exists, the context passed in later calls is ignored.
     */
    public static synchronized DebugController getInstance(Context context) {
        if (instance == null) {
            instance = new DebugController(context);
        }
        return instance;
    }

    public void register() {
        if (registered) {
            return;
        }
        // The flag is set before registering, so a repeat call returns early instead of attaching
        // the same receiver twice.
        registered = true;

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.xiaomi.analytics.intent.DEBUG_ON");
        filter.addAction("com.xiaomi.analytics.intent.DEBUG_OFF");
        filter.addAction("com.xiaomi.analytics.intent.STAGING_ON");
        filter.addAction("com.xiaomi.analytics.intent.STAGING_OFF");
        appContext.registerReceiver(debugReceiver, filter);
    }

}
