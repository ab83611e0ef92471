/*
 * Robolectric tests for the floors-and-minutes form of AssessmentActivity. A valid entry shows the
 * result card, and applying it opens MainActivity with the suggested target. Out-of-range entries
 * set an error on the floors field and keep the result hidden.
 */
package com.fendenia.sportdiary.ui.assessment

import android.view.View
import com.fendenia.sportdiary.databinding.ActivityAssessmentBinding
import com.fendenia.sportdiary.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AssessmentActivityTest {
    @Test fun floorsAndMinutesGiveResultAndApplyOpensMainWithTarget() {
        val activity = Robolectric.buildActivity(AssessmentActivity::class.java).setup().get()
        // The binding is rebuilt from the first child of android.R.id.content, which holds the
        // inflated activity layout.
        val b = ActivityAssessmentBinding.bind((activity.findViewById<View>(android.R.id.content) as android.view.ViewGroup).getChildAt(0))
        b.etFloors.setText("20")
        b.etMinutes.setText("4.5")
        b.btnCalculate.performClick()
        assertEquals(View.VISIBLE, b.cardResult.visibility)
        // 20 floors in 4.5 minutes is 270 seconds, or 13.5 seconds per floor, shown rounded as 14.
        assertEquals("14 秒/层", b.tvPace.text.toString())
        assertEquals("37 千卡", b.tvCalories.text.toString())
        assertEquals("熟练", b.tvLevel.text.toString())
        assertEquals("建议每次 25 层，约 8 分钟", b.tvSuggest.text.toString())

        b.btnApply.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        assertEquals(25, started.getIntExtra(MainActivity.EXTRA_TARGET_FLOORS, 0))
        assertEquals("已设定目标 25 层", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test fun invalidInputShowsErrorOnFloors() {
        val activity = Robolectric.buildActivity(AssessmentActivity::class.java).setup().get()
        val b = ActivityAssessmentBinding.bind((activity.findViewById<View>(android.R.id.content) as android.view.ViewGroup).getChildAt(0))
        // 2 floors is below the minimum of 3, so the error names only the floor range.
        b.etFloors.setText("2"); b.etMinutes.setText("3")
        b.btnCalculate.performClick()
        assertEquals("层数（3–300）", b.etFloors.error.toString())
        // 30 floors is valid but 601 minutes is over 600; that error still goes on the floors
        // field and names both ranges.
        b.etFloors.setText("30"); b.etMinutes.setText("601")
        b.btnCalculate.performClick()
        assertEquals("请输入 3–300 层和 0–600 分钟", b.etFloors.error.toString())
        assertEquals(View.GONE, b.cardResult.visibility)
        // With no valid result calculated, apply starts nothing.
        b.btnApply.performClick()
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
