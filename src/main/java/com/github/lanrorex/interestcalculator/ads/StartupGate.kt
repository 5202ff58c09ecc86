package com.github.lanrorex.interestcalculator.ads

import android.content.Context
import androidx.lifecycle.Lifecycle

class StartupGate(
    context: Context,
    lifecycle: Lifecycle,
    onStartupComplete: (Boolean) -> Unit
) {
    /**
     * The callback runs inside the constructor, before the caller holds the instance.
     */
    init {
        // Reports readiness right away.
        onStartupComplete(true)
    }

    fun reset() {
        // Nothing to do.
    }

    fun update(ready: Boolean) {
        // Nothing to do.
    }
}
