/*
 * Checks the tab shell of MainActivity: each tab shows its own fragment by tag and hides the
 * others, the back button asks before leaving, and a pending goFeel flag opens the record tab.
 * assertShowing first idles the looper, then compares every tab's selected state, label colour and
 * fragment visibility against the one expected tab.
 */
package com.fendenia.sportdiary.main

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.confirm
import com.fendenia.sportdiary.idle
import com.fendenia.sportdiary.latestDialog
import com.fendenia.sportdiary.ui.main.MainActivity
import com.fendenia.sportdiary.ui.shell.ShellNav
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Pairs each tab view id with the tag of its fragment.
     */
    private val tabs = listOf(
        R.id.tab_home to "tag_home", R.id.tab_training to "tag_training", R.id.tab_record to "tag_record",
        R.id.tab_stats to "tag_stats", R.id.tab_settings to "tag_settings",
    )

    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Only [tabId]'s fragment is showing and only its tab is selected. */
    private fun assertShowing(main: MainActivity, tabId: Int) {
        idle()
        tabs.forEach { (id, tag) ->
            assertEquals(tag, id == tabId, main.findViewById<View>(id).isSelected)
            // Child 1 of each tab view is taken to be its label, whose colour marks the selection.
            val label = main.findViewById<ViewGroup>(id).getChildAt(1) as TextView
            assertEquals(tag, main.getColor(if (id == tabId) R.color.tab_selected else R.color.tab_unselected), label.currentTextColor)
            // Fragments that haven't been created yet are skipped here. Only the expected tab's
            // fragment must exist.
            main.supportFragmentManager.findFragmentByTag(tag)?.let { assertEquals(tag, id != tabId, it.isHidden) }
        }
        assertFalse(main.supportFragmentManager.findFragmentByTag(tabs.first { it.first == tabId }.second)!!.isHidden)
    }

    @Test
    fun eachTabShowsItsFragmentAndKeepsTheOthers() {
        val main = launch()
        assertShowing(main, R.id.tab_home)
        val home = main.supportFragmentManager.findFragmentByTag("tag_home")
        tabs.forEach { (id, _) ->
            main.findViewById<View>(id).performClick()
            assertShowing(main, id)
        }
        main.findViewById<View>(R.id.tab_home).performClick()
        assertShowing(main, R.id.tab_home)
        // Switching back gives the same home fragment instance, and after visiting every tab there
        // are five fragments.
        assertSame(home, main.supportFragmentManager.findFragmentByTag("tag_home"))
        assertEquals(5, main.supportFragmentManager.fragments.size)
    }

    @Test
    fun backAtTaskRootAsksBeforeLeaving() {
        val main = launch()
        main.onBackPressedDispatcher.onBackPressed()
        val dialog = latestDialog()
        assertTrue(dialog.isShowing)
        assertFalse(main.isFinishing)
        // The negative button keeps the app open, and a later confirm finishes it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(main.isFinishing)
        main.onBackPressedDispatcher.onBackPressed()
        confirm()
        assertTrue(main.isFinishing)
    }

    @Test
    fun pendingGoFeelOpensTheRecordTabOnStart() {
        // Set before launch, the flag is cleared once it has been used to pick the record tab.
        ShellNav.goFeel = true
        val main = launch()
        assertFalse(ShellNav.goFeel)
        assertShowing(main, R.id.tab_record)
    }
}
