package com.fendenia.sportdiary

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import com.fendenia.sportdiary.ui.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.lang.ref.WeakReference

/** Every view under [root], depth first. */
fun views(root: View): List<View> =
    listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

fun texts(root: View): List<String> = views(root).filterIsInstance<TextView>().map { it.text.toString() }

/** The first TextView under [root] that shows [text]. */
fun textView(root: View, text: String): TextView = views(root).filterIsInstance<TextView>().first { it.text.toString() == text }

/** Clicks the nearest clickable view around the TextView that shows [text]. */
fun clickText(root: View, text: String) {
    var v: View = textView(root, text)
    while (!v.hasOnClickListeners()) v = v.parent as View
    v.performClick()
    idle()
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Idles the main looper until [done] holds: network answers arrive on other threads. */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
        idle()
    }
}

fun latestDialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

fun confirm() {
    latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    idle()
}

/** Activities of earlier tests stay registered with AppCompatDelegate; a night mode switch must recreate only [keep]. */
@Suppress("UNCHECKED_CAST")
fun keepOnlyDelegate(keep: AppCompatActivity?) {
    val field = AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
    (field.get(null) as MutableCollection<WeakReference<AppCompatDelegate>>).removeAll { it.get() !== keep?.delegate }
}

/** Launches MainActivity, taps the tab view [tabId] and returns it with the fragment it shows under [tag]. */
fun openTab(tabId: Int, tag: String): Pair<ActivityController<MainActivity>, Fragment> {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup()
    tapTab(main.get(), tabId)
    return main to main.get().supportFragmentManager.findFragmentByTag(tag)!!.also { check(it.isVisible) { "$tag not shown" } }
}

/** Taps the tab view [tabId] and lets MainActivity's switch run. */
fun tapTab(main: MainActivity, tabId: Int) {
    main.findViewById<View>(tabId).performClick()
    idle()
}

/** The tag of the one tab fragment MainActivity shows. */
fun shownTab(main: MainActivity): String? {
    idle()
    return main.supportFragmentManager.fragments.single { it.isVisible }.tag
}
