/*
 * Launches the app under Robolectric with native graphics on a 411 by 731 dp screen, taking the
 * launcher intent unless the start.link system property gives a link. It draws the decor view into
 * a bitmap, writes it to target/screen.png and prints every shown, non-empty TextView, walking the
 * view tree depth first.
 */
package com.github.lanrorex.interestcalculator

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start in its host here (README): opens the launcher activity, or the deep-link
 * activity for -Dstart.link, writes target/screen.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
class StartApp {
    @Test
    fun start() {
        val link = System.getProperty("start.link").orEmpty()
        val intent = if (link.isEmpty()) AppHost.launcherIntent() else Intent(Intent.ACTION_VIEW, Uri.parse(link))
        val activity = AppHost.launch<android.app.Activity>(intent).get()
        val window = activity.window.decorView
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        val png = File("target/screen.png")
        // The quality argument does not matter for PNG, which is lossless.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("${activity.javaClass.name} is showing; screenshot: ${png.absolutePath}")
        printTexts(window)
    }

    private fun printTexts(view: View) {
        // Returning here skips the whole subtree, so texts under a hidden parent are not printed.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotEmpty()) println("  ${view.javaClass.simpleName}: ${view.text}")
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
