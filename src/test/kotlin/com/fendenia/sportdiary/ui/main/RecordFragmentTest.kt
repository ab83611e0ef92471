/*
 * Robolectric tests for RecordFragment. They cover the list's mode, range and text filters with
 * the count they show, and long-press deletion. They also cover the add dialog's validation, and
 * the review button that turns saved records into a target shown by TrainingFragment.
 */
package com.fendenia.sportdiary.ui.main

import android.view.View
import com.fendenia.sportdiary.confirm
import com.fendenia.sportdiary.data.train.DateUtils
import com.fendenia.sportdiary.data.train.TrainingRepository
import com.fendenia.sportdiary.databinding.FragmentRecordBinding
import com.fendenia.sportdiary.databinding.FragmentTrainingBinding
import com.fendenia.sportdiary.textView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RecordFragmentTest {
    private val today = DateUtils.todayEpochDay()

    private fun open() = FragmentRecordBinding.bind(host(RecordFragment()).requireView())

    @Test fun listFiltersAndLongPressDelete() {
        // Three records: 30 floors free today, 10 floors in target mode ten days ago, and 20
        // floors free forty days ago with the note "晨练".
        record(today, 30, 600)
        record(today - 10, 10, 150, mode = "目标训练")
        TrainingRepository.addRecord(com.fendenia.sportdiary.data.train.TrainingRecord(today - 40, 20, 400, "自由训练", "家", "一般", note = "晨练"))
        val b = open()
        assertEquals("共 3 条", b.tvDetailCount.text.toString())
        // The free-mode filter drops the target-mode record, leaving 2; the week range then drops
        // the one from forty days ago, leaving 1.
        b.btnModeFree.performClick()
        assertEquals("共 2 条", b.tvDetailCount.text.toString())
        assertEquals("自由训练", b.tvReviewBadge.text.toString())
        b.btnRangeWeek.performClick()
        assertEquals("共 1 条", b.tvDetailCount.text.toString())
        // The summary button resets every filter, so the note search below runs over all three
        // records and matches only the oldest.
        b.btnSummary.performClick()
        assertEquals("已重置筛选", ShadowToast.getTextOfLatestToast())
        b.etSearch.setText("晨练")
        assertEquals("共 1 条", b.tvDetailCount.text.toString())
        assertEquals("20 层 · 自由训练", textView(b.llDetailList, "20 层 · 自由训练").text.toString())

        // Deleting the only matching row leaves 2 records in the repository and an empty filtered
        // list.
        b.llDetailList.getChildAt(0).performLongClick()
        confirm()
        assertEquals(2, TrainingRepository.getRecords().size)
        assertEquals(View.VISIBLE, b.cardDetailEmpty.visibility)
    }

    @Test fun addDialogSavesValidAndRejectsInvalid() {
        val b = open()
        b.btnAddFromEmpty.performClick()
        // 0 floors is refused on confirm: nothing is saved and a toast says so.
        ShadowDialog.getLatestDialog().findViewById<android.widget.EditText>(com.fendenia.sportdiary.R.id.et_floors).setText("0")
        confirm()
        assertEquals("层数无效，未保存", ShadowToast.getTextOfLatestToast())
        assertEquals(0, TrainingRepository.getRecords().size)

        b.btnAdd.performClick()
        val d = ShadowDialog.getLatestDialog()
        d.findViewById<android.widget.EditText>(com.fendenia.sportdiary.R.id.et_floors).setText("25")
        // The note is saved trimmed, and with only floors and note filled in, the duration becomes
        // 25 × 18 = 450 seconds.
        d.findViewById<android.widget.EditText>(com.fendenia.sportdiary.R.id.et_note).setText(" 午休 ")
        confirm()
        assertEquals("已添加 25 层记录", ShadowToast.getTextOfLatestToast())
        val saved = TrainingRepository.getRecords().single()
        assertEquals(listOf(25L * 18, "午休"), listOf(saved.durationSeconds, saved.note))
        assertEquals("共 1 条", b.tvDetailCount.text.toString())
    }

    @Test fun reviewPlansTheNextTrainingSession() {
        // With no records the review has nothing to plan from and only shows a toast.
        open().btnApplyReview.performClick()
        assertEquals("暂无记录，无法生成建议", ShadowToast.getTextOfLatestToast())

        record(today, 12)
        record(today, 14)
        // A new fragment is opened after the two records are added, so the review reads them.
        open().btnApplyReview.performClick()
        assertEquals("下次训练已设为 15 层", ShadowToast.getTextOfLatestToast())
        // The applied review is read back by hosting TrainingFragment, which must show target mode
        // and its scheme.
        val t = FragmentTrainingBinding.bind(host(TrainingFragment()).requireView())
        assertEquals("目标训练", t.tvModeName.text.toString())
        assertEquals("单程 10 层 × 1 趟，每组 10 层", t.tvSchemeSummary.text.toString())
    }
}
