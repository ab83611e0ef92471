/*
 * Tests the statistics page built from saved training records: monthly total time, the per-mode
 * legend of the donut chart, best-value cards, and the empty states when nothing is stored.
 * Records are written before the activity is created, because the page reads them during setup.
 */
package com.fendenia.sportdiary.ui.record

import android.view.View
import android.view.ViewGroup
import com.fendenia.sportdiary.data.train.DateUtils
import com.fendenia.sportdiary.databinding.ActivityRecordBinding
import com.fendenia.sportdiary.databinding.ViewStatsBestCardBinding
import com.fendenia.sportdiary.ui.main.record
import com.fendenia.sportdiary.util.AppPrefs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecordActivityTest {
    private val today = DateUtils.todayEpochDay()

    /**
     * Binds to the first child of the content frame, which is the root of the activity's inflated
     * layout.
     */
    private fun open() = Robolectric.buildActivity(RecordActivity::class.java).setup().get().let {
        ActivityRecordBinding.bind((it.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0))
    }

    @Test fun statisticsFromSavedRecords() {
        // The three records today total 600 + 150 + 200 = 950 seconds; the summary expects 15
        // minutes, so partial minutes are not rounded up.
        record(today, 30, 600)
        record(today, 10, 150, mode = "目标训练")
        record(today, 12, 200)
        // Set before opening so that the distance card is formatted in feet.
        AppPrefs.climbUnit = AppPrefs.ClimbUnit.FEET
        val b = open()
        assertEquals("记录统计", b.pageHeader.tvTitle.text.toString())
        assertEquals("15 分钟", b.tvMonthSummary.text.toString())
        assertEquals(View.GONE, b.tvModeEmpty.visibility)
        // Two modes among the records give two legend rows; the first shows free training with its
        // 2 sessions.
        assertEquals(2, b.llLegend.childCount)
        assertEquals("自由训练 · 2 次", ((b.llLegend.getChildAt(0) as ViewGroup).getChildAt(1) as android.widget.TextView).text.toString())
        assertEquals(View.GONE, b.tvBestEmpty.visibility)
        val values = (0 until b.llBestRow.childCount).map { ViewStatsBestCardBinding.bind(b.llBestRow.getChildAt(it)).tvBestValue.text.toString() }
        // The cards show the longest session (600 s as 10 minutes), the most floors (30) and the
        // best distance in feet.
        assertEquals(listOf("10 分钟", "30 层", "295 英尺"), values)
        // Drawing the whole tree into an offscreen bitmap runs the custom views' drawing code; the
        // test passes as long as nothing throws.
        b.root.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 2400, android.graphics.Bitmap.Config.ARGB_8888)))
    }

    @Test fun emptyStatesWithNoRecords() {
        val b = open()
        assertEquals("本月还没有训练", b.tvMonthSummary.text.toString())
        assertEquals(View.VISIBLE, b.tvModeEmpty.visibility)
        assertEquals(View.GONE, b.chartDonut.visibility)
        assertEquals(View.VISIBLE, b.tvBestEmpty.visibility)
        assertEquals(0, b.llBestRow.childCount)
    }
}
