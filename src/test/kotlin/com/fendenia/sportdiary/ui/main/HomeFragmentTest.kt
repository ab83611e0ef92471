/*
 * Robolectric tests for HomeFragment hosted in MainActivity, with records written to
 * TrainingRepository through record() before the fragment is created. They check the dashboard
 * numbers derived from those records, and the quick, custom and template buttons that add records.
 * They also cover long-press deletion behind a confirm dialog, and the tool tiles that open other
 * screens.
 */
package com.fendenia.sportdiary.ui.main

import android.view.View
import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.confirm
import com.fendenia.sportdiary.data.train.DateUtils
import com.fendenia.sportdiary.data.train.TrainingRepository
import com.fendenia.sportdiary.databinding.FragmentHomeBinding
import com.fendenia.sportdiary.idle
import com.fendenia.sportdiary.textView
import com.fendenia.sportdiary.ui.assessment.AssessmentActivity
import com.fendenia.sportdiary.ui.record.RecordActivity
import com.fendenia.sportdiary.ui.review.ReviewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private val today = DateUtils.todayEpochDay()

    @Test fun dashboardFollowsSavedRecords() {
        // Records for today and yesterday give 2 sessions, a 2-day streak, 30 floors today, and 30
        // + 12 = 42 floors in the goal progress.
        record(today, 30)
        record(today - 1, 12)
        val b = FragmentHomeBinding.bind(host(HomeFragment()).requireView())
        assertEquals("2", b.tvTotalSessions.text.toString())
        assertEquals("2", b.tvStreakDays.text.toString())
        assertEquals("已打卡", b.tvOverviewBadge.text.toString())
        assertEquals("30", b.tvTodayFloors.text.toString())
        assertEquals(View.GONE, b.cardRecentEmpty.visibility)
        assertEquals("30 层 · 自由训练", textView(b.llRecentList, "30 层 · 自由训练").text.toString())
        assertEquals(7, b.llWeekCells.childCount)
        assertEquals("42 / 100 层", b.tvGoalProgress.text.toString())
        val landmark = b.progressLandmark.root
        // The fill's width divided by the bar's width must be 126/200, about 0.63, within 0.01.
        assertEquals(126 / 200f, landmark.findViewById<View>(R.id.progress_fill).layoutParams.width / landmark.width.toFloat(), 0.01f)
        assertEquals(3, b.llTemplateRow.childCount)
        // The third template saves a 5-floor record at once, raising the total to 3.
        b.llTemplateRow.getChildAt(2).performClick(); idle()
        assertEquals("3", b.tvTotalSessions.text.toString())
        assertEquals(listOf(30, 12, 5), TrainingRepository.getRecords().map { it.floors }.sortedDescending())
    }

    @Test fun quickAndCustomButtonsSaveRecords() {
        val b = FragmentHomeBinding.bind(host(HomeFragment()).requireView())
        assertEquals(View.VISIBLE, b.cardRecentEmpty.visibility)
        b.btnQuick20.performClick(); idle()
        assertEquals("已记录 20 层训练", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(20), TrainingRepository.getRecords().map { it.floors })
        assertEquals("1", b.tvTotalSessions.text.toString())

        // Empty, zero, 10000 and non-numeric input are each refused with the 1–9999 toast and left
        // in the field.
        for (bad in listOf("", "0", "10000", "abc")) {
            b.etCustomFloors.setText(bad)
            b.btnLoadCustom.performClick()
            assertEquals("请输入 1–9999 的层数", ShadowToast.getTextOfLatestToast())
            assertEquals(bad, b.etCustomFloors.text.toString())
        }
        // Surrounding spaces are ignored: " 25 " saves 25 floors and clears the field.
        b.etCustomFloors.setText(" 25 ")
        b.btnLoadCustom.performClick(); idle()
        assertEquals("", b.etCustomFloors.text.toString())
        assertEquals(listOf(20, 25), TrainingRepository.getRecords().map { it.floors }.sorted())
    }

    @Test fun longPressDeletesRecordAndToolsOpenScreens() {
        record(today, 15)
        val f = host(HomeFragment())
        val b = FragmentHomeBinding.bind(f.requireView())
        (b.llRecentList.getChildAt(0)).performLongClick()
        // Accepting the dialog deletes the only record, and the recent list falls back to its
        // empty card.
        confirm()
        assertEquals("已删除", ShadowToast.getTextOfLatestToast())
        assertEquals(0, TrainingRepository.getRecords().size)
        assertEquals(View.VISIBLE, b.cardRecentEmpty.visibility)

        val app = shadowOf(f.requireActivity())
        // Each tool tile is found by its label and must start the activity paired with it.
        for ((label, target) in listOf("记录统计" to RecordActivity::class.java, "周期复盘" to ReviewActivity::class.java,
                "体能自测" to AssessmentActivity::class.java)) {
            textView(b.llToolsGrid, label).performClick()
            assertEquals(target.name, app.nextStartedActivity.component?.className)
        }
    }

    @Test fun deletingAnAlreadyRemovedRecordReportsFailure() {
        record(today, 15)
        val b = FragmentHomeBinding.bind(host(HomeFragment()).requireView())
        // The record is removed behind the fragment's back, so the row still on screen points at a
        // missing record.
        TrainingRepository.clearRecords()
        b.llRecentList.getChildAt(0).performLongClick()
        confirm()
        assertEquals("删除失败，记录不存在", ShadowToast.getTextOfLatestToast())
        // After the failed delete the empty card stays hidden.
        assertEquals(View.GONE, b.cardRecentEmpty.visibility)
    }
}
