package com.fendenia.sportdiary

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import com.fendenia.sportdiary.ui.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Launches MainActivity, taps the tab view [tabId] and returns it with the fragment it shows under [tag]. */
fun openTab(tabId: Int, tag: String): Pair<ActivityController<MainActivity>, Fragment> {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup()
    tapTab(main.get(), tabId)
    return main to main.get().supportFragmentManager.findFragmentByTag(tag)!!.also { check(it.isVisible) { "$tag not shown" } }
}

/** Taps the tab view [tabId] and lets MainActivity's switch run. */
fun tapTab(main: MainActivity, tabId: Int) {
    main.findViewById<View>(tabId).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** The tag of the one tab fragment MainActivity shows. */
fun shownTab(main: MainActivity): String? {
    shadowOf(Looper.getMainLooper()).idle()
    return main.supportFragmentManager.fragments.single { it.isVisible }.tag
}
