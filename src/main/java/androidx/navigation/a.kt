/*
 * Adds an Activity extension that finds the NavController for a view id by delegating to
 * Navigation.
 */
@file:JvmName("a")

package androidx.navigation

import android.app.Activity

fun Activity.findNavController(viewId: Int): NavController {
  return Navigation.findNavController(this, viewId)
}
