/*
 * Plays stretch recipes in StretchPlayerActivity on Robolectric's main looper, moving the clock
 * one second at a time and reading the phase label and the countdown. A recipe runs prepare, hold,
 * side switch, second hold and rest for each move. The skip and primary buttons cut phases short.
 * Finishing stores one session before the region dialog appears. Confirming the dialog hands
 * regions, the session id and the stretch source to MainActivity through ShellNav and finishes the
 * player. Cancelling the dialog just finishes it.
 */
package com.fendenia.sportdiary.flex

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.fendenia.sportdiary.confirm
import com.fendenia.sportdiary.data.yue.FeelStore
import com.fendenia.sportdiary.data.yue.StretchStore
import com.fendenia.sportdiary.databinding.ActivityStretchPlayerBinding
import com.fendenia.sportdiary.idle
import com.fendenia.sportdiary.latestDialog
import com.fendenia.sportdiary.ui.flex.StretchPlayerActivity
import com.fendenia.sportdiary.ui.main.MainActivity
import com.fendenia.sportdiary.ui.shell.ShellNav
import com.fendenia.sportdiary.views
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StretchPlayerActivityTest {

    /**
     * Rebuilt by every play call, together with the binding to its content view.
     */
    private lateinit var activity: StretchPlayerActivity
    private lateinit var b: ActivityStretchPlayerBinding

    // ShellNav is process-wide: reset before, and after so later tests start from no hand-off.
    @Before @After fun clean() {
        StretchStore.clearAll()
        ShellNav.goFeel = false
        ShellNav.source = "manual"
        ShellNav.prefillRegions = null
        ShellNav.prefillStretchSessionId = null
    }

    /**
     * Builds the player for a single recipe id passed as an intent extra, and takes it through
     * setup.
     */
    private fun play(recipeId: String) {
        val intent = Intent(RuntimeEnvironment.getApplication(), StretchPlayerActivity::class.java)
            .putExtra(StretchPlayerActivity.EXTRA_RECIPE_ID, recipeId)
        activity = Robolectric.buildActivity(StretchPlayerActivity::class.java, intent).setup().get()
        // Binds to the first child of the content frame, which is the inflated layout root.
        b = ActivityStretchPlayerBinding.bind((activity.findViewById<ViewGroup>(android.R.id.content)).getChildAt(0))
    }

    /** One tick at a time: the looper's clock drifts a few ms per frame, so one long idle runs a tick short. */
    private fun seconds(n: Int) = repeat(n) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001)) }

    /**
     * Combines the phase label and the countdown into one string, such as "保持 25".
     */
    private fun state() = "${b.tvPhase.text} ${b.tvCountdown.text}"

    private fun regionDialog(): AlertDialog {
        // Keeps pressing primary and ticking one second until the finish dialog exists. This ends
        // any remaining phases quickly.
        while (ShadowDialog.getLatestDialog() == null) { b.btnPrimary.performClick(); seconds(1) }
        return latestDialog()
    }

    @Test fun runsHoldsSidesRestsSkipAndNextThenHandsRegionsToFeelTab() {
        play("r_neck_5")
        // The player waits at prepare 0 on move 1 of 3 until primary is pressed.
        assertEquals("准备 0", state())
        assertEquals("1 / 3", b.tvProgress.text)
        b.btnPrimary.performClick()
        assertEquals("颈侧拉伸", b.tvMoveName.text)
        assertEquals("保持 25", state())
        seconds(24); assertEquals("保持 1", state())
        // After a 25-second hold comes a 4-second side switch, then the second side's hold, then
        // an 8-second rest.
        seconds(1); assertEquals("换侧 4", state())
        seconds(4); assertEquals("保持 25", state())
        seconds(25); assertEquals("休息 8", state())
        // After the rest, move 2 starts with a 3-second prepare.
        seconds(8); assertEquals("准备 3", state())
        assertEquals("2 / 3", b.tvProgress.text)
        seconds(3); assertEquals("保持 30", state())

        // Skip cuts the current phase short: first the hold becomes the side switch, then the side
        // switch becomes the second hold.
        b.btnSkip.performClick(); assertEquals("换侧 4", state())
        b.btnSkip.performClick(); assertEquals("保持 30", state())
        seconds(30); assertEquals("休息 8", state())
        // During a rest and during prepare, primary also jumps ahead. On the last move its label
        // reads 完成.
        b.btnPrimary.performClick(); assertEquals("准备 3", state())
        b.btnPrimary.performClick(); assertEquals("保持 35", state())
        assertEquals("完成", b.btnPrimary.text)

        val dialog = regionDialog()
        // Reaching the dialog has already stored exactly one session, with all three moves done.
        val session = StretchStore.sessions().single()
        assertEquals(listOf(FeelStore.today(), "r_neck_5", "肩颈快松", "3/3"),
            listOf(session.date, session.recipeId, session.recipeTitle, "${session.completedMoves}/${session.totalMoves}"))
        assertTrue(session.minutes >= 1)
        assertEquals("r_neck_5", StretchStore.lastCompletedRecipeId())

        // Region rows are the dialog's text views that contain " · ".
        val rows = views(dialog.window!!.decorView).filterIsInstance<TextView>().filter { it.text.contains(" · ") }
        assertEquals(6, rows.size)
        repeat(2) { rows[0].performClick() }
        // Two taps give neck a 2. Row 3, tapped four times, is left out of the hand-off below.
        repeat(4) { rows[3].performClick() }
        assertEquals("颈 · 2", rows[0].text)
        confirm()

        assertEquals(mapOf("neck" to 2), ShellNav.prefillRegions)
        assertEquals(session.id, ShellNav.prefillStretchSessionId)
        assertEquals("stretch", ShellNav.source)
        assertTrue(ShellNav.goFeel)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        // MainActivity is reused rather than stacked on top, and it then reads goFeel to open the
        // record tab.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, next.flags)
        assertTrue(activity.isFinishing)
    }

    @Test fun skippingRegionsJustCloses() {
        play("r_hip_8")
        // The negative button declines the region hand-off.
        regionDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(activity.isFinishing)
        assertFalse(ShellNav.goFeel)
        assertNull(ShellNav.prefillStretchSessionId)
        assertNull(shadowOf(activity).nextStartedActivity)
        // The session is still stored even when regions are skipped.
        assertEquals("r_hip_8", StretchStore.sessions().single().recipeId)
    }
}
