package com.fendenia.sportdiary

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.WindowManager
import android.view.WindowManagerGlobal
import apihost.ApiHost
import com.fendenia.sportdiary.net.http.NetworkManager
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The README's start (`mvn -B test -Dtest=StartApp`): launches the app as Android's launcher does —
 * the manifest's App class and its MAIN/LAUNCHER activity, the API host stand-in up — lets it run for
 * ten seconds, starts each activity the app starts, and writes a PNG of each screen it shows into
 * target/screens/ (a phone-sized screen).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class StartApp {

    companion object {
        @BeforeClass
        @JvmStatic
        fun host() {
            System.setProperty(NetworkManager.BASE_URL_PROPERTY, ApiHost.start())
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val screens = File("target/screens").apply { mkdirs() }
        var shown = 0
        repeat(20) {
            intent?.let {
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(it.component!!.className) as Class<Activity>
                Robolectric.buildActivity(cls, it).setup()
                val png = File(screens, "${++shown}-${cls.simpleName}.png")
                png.outputStream().use { out -> screen().compress(Bitmap.CompressFormat.PNG, 100, out) }
                println("Screen: $png")
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            intent = shadowOf(app).nextStartedActivity
        }
    }

    /** Draws every window (the activity's, then dialogs over it, dimmed behind) as the screen shows them. */
    private fun screen(): Bitmap {
        val wm = WindowManagerGlobal.getInstance()
        val roots = wm.viewRootNames.map { wm.getRootView(it) }.filter { it.isShown }
            .sortedBy { (it.layoutParams as WindowManager.LayoutParams).type }
        val size = roots[0].resources.displayMetrics
        val bitmap = Bitmap.createBitmap(size.widthPixels, size.heightPixels, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        roots.forEach { root ->
            val params = root.layoutParams as WindowManager.LayoutParams
            if (params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            }
            val at = IntArray(2).also(root::getLocationOnScreen)
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        return bitmap
    }
}
