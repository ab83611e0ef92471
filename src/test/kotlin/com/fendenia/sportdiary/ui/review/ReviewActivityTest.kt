/*
 * Tests the weekly review screen. It compares the last 7 days with the week before, shows pace,
 * advice and a suggested next target, and sends that target to MainActivity. Records are dated
 * relative to today, so the windows hold the same records whatever day the test runs.
 */
package com.fendenia.sportdiary.ui.review

import android.view.View
import android.view.ViewGroup
import com.fendenia.sportdiary.data.train.DateUtils
import com.fendenia.sportdiary.databinding.ActivityReviewBinding
import com.fendenia.sportdiary.ui.main.MainActivity
import com.fendenia.sportdiary.ui.main.record
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ReviewActivityTest {
    private val today = DateUtils.todayEpochDay()

    private fun open() = Robolectric.buildActivity(ReviewActivity::class.java).setup().get().let {
        it to ActivityReviewBinding.bind((it.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0))
    }

    @Test fun comparesWeeksAndAppliesSuggestion() {
        // The recent window holds today's 20 floors in 300 s and the record 3 days ago with 10
        // floors in 150 s; the record 8 days ago falls in the previous window.
        record(today, 20, 300)
        record(today - 3, 10, 150)
        record(today - 8, 10, 200)
        val (activity, b) = open()
        assertEquals("30 层", b.boxRecent.tvWindowFloors.text.toString())
        assertEquals("2 次", b.boxRecent.tvWindowSessions.text.toString())
        assertEquals("10 层", b.boxPrevious.tvWindowFloors.text.toString())
        // Recent pace is (300 + 150) / (20 + 10) = 15 s per floor; previous pace is 200 / 10 = 20,
        // so the recent week is 5 s per floor faster.
        assertEquals("近 7 天配速：15 秒/层", b.tvPaceRecent.text.toString())
        assertEquals("快了 5 秒/层", b.tvPaceDelta.text.toString())
        assertEquals("训练量上升，注意休息。", b.tvAdvice.text.toString())
        assertEquals("下次建议 15 层", b.tvSuggest.text.toString())

        b.btnApply.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        // The suggested 15 floors travels to MainActivity as an intent extra.
        assertEquals(15, started.getIntExtra(MainActivity.EXTRA_TARGET_FLOORS, 0))
        assertEquals("已设定目标 15 层", ShadowToast.getTextOfLatestToast())
    }

    @Test fun noRecentSessionDisablesApply() {
        // A single record 9 days ago leaves the recent window empty, so there is no pace to
        // compare and nothing to apply.
        record(today - 9, 10, 300)
        val (_, b) = open()
        assertEquals("近 7 天还没有训练，先完成一次吧。", b.tvAdvice.text.toString())
        assertEquals("暂无", b.tvPaceDelta.text.toString())
        assertFalse(b.btnApply.isEnabled)
    }
}
