package com.fendenia.sportdiary.shell

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Every view under [root], depth first. */
fun views(root: View): List<View> =
    listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

fun texts(root: View): List<String> = views(root).filterIsInstance<TextView>().map { it.text.toString() }

/** Clicks the nearest clickable view around the TextView that shows [text]. */
fun clickText(root: View, text: String) {
    var v: View = views(root).filterIsInstance<TextView>().first { it.text.toString() == text }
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
