package com.github.lanrorex.interestcalculator

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Does what Android does for an app and Robolectric leaves to the test: starts the content
 * providers the manifest declares, and opens the activity the manifest resolves an intent to.
 */
object AppHost {
    private val launched = mutableListOf<ActivityController<*>>()

    fun launcherIntent(): Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(RuntimeEnvironment.getApplication().packageName)

    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> launch(intent: Intent = launcherIntent()): ActivityController<T> {
        val app = RuntimeEnvironment.getApplication()
        if (launched.isEmpty()) {
            app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
                Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
            }
        }
        val info = checkNotNull(app.packageManager.resolveActivity(intent, 0)) { "No activity for $intent" }.activityInfo
        intent.setClassName(info.packageName, info.name)
        val controller = Robolectric.buildActivity(Class.forName(info.name) as Class<T>, intent).setup()
        launched += controller
        idle()
        return controller
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun broadcast(action: String) {
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(action))
        idle()
    }

    const val WECHAT_REFRESH = "com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"

    /** Stops what a test left running, so no activity of it stays subscribed to the event bus. */
    fun closeAll() {
        launched.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        launched.clear()
    }
}
