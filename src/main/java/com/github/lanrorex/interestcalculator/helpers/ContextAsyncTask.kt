/*
 * Gives AsyncTask subclasses a context that is held only weakly, so a pending task does not keep
 * that context alive.
 */
package com.github.lanrorex.interestcalculator.helpers

import android.content.Context
import android.os.AsyncTask
import java.lang.ref.WeakReference

abstract class ContextAsyncTask<Params, Progress, Result>(context: Context) :
    AsyncTask<Params, Progress, Result>() {
    private val contextRef: WeakReference<Context>

    init {
        contextRef = WeakReference(context)
    }

    /**
     * Returns null once the context has been garbage-collected, so subclasses must check before
     * using it.
     */
    protected val context: Context?
        protected get() = contextRef.get()
}
