/*
 * Checks that each of the three ways out of OnboardingActivity finishes it with RESULT_OK and
 * marks onboarding completed: next on the last page, skip, and back. assertCompleted holds the
 * shared checks. The paging test also confirms that three pages and three dots are shown, and that
 * completion happens only on the third press of next.
 */
package com.fendenia.sportdiary.onboarding

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.idle
import com.fendenia.sportdiary.ui.onboarding.OnboardingActivity
import com.fendenia.sportdiary.util.OnboardingPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingActivityTest {

    private fun launch() = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()

    /**
     * Finishing, RESULT_OK and the completed flag are all required for a pass.
     */
    private fun assertCompleted(activity: Activity) {
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(OnboardingPrefs.isCompleted())
    }

    @Test
    fun nextWalksThreePagesAndStartCompletesOnce() {
        val onboarding = launch()
        val pager = onboarding.findViewById<ViewPager2>(R.id.pager)
        val next = onboarding.findViewById<Button>(R.id.btn_next)
        val dots = onboarding.findViewById<LinearLayout>(R.id.dots)
        assertEquals(3, pager.adapter?.itemCount)
        assertEquals(3, dots.childCount)
        next.performClick()
        next.performClick()
        // Idling lets the pager settle on page 2 before its label is read.
        idle()
        assertEquals(2, pager.currentItem)
        assertEquals(onboarding.getString(R.string.onboard_start), next.text.toString())
        assertEquals(3, dots.childCount)
        // Still not completed on the last page. Only pressing start completes.
        assertFalse(OnboardingPrefs.isCompleted())
        next.performClick()
        assertCompleted(onboarding)
    }

    @Test
    fun skipCompletes() {
        val onboarding = launch()
        onboarding.findViewById<View>(R.id.btn_skip).performClick()
        assertCompleted(onboarding)
    }

    @Test
    fun backCompletes() {
        val onboarding = launch()
        onboarding.onBackPressedDispatcher.onBackPressed()
        assertCompleted(onboarding)
    }
}
