/*
 * Robolectric tests for the feel tab of MainActivity, found under "tag_record" and bound fresh
 * from its view on every access. The tab reads hand-over values from ShellNav's static fields when
 * it is shown. Each test therefore clears them first and sets them while the tab is hidden or the
 * activity is stopped. Tests tap chips and cells by their visible text and save with the save
 * button. They then check both FeelStore and the redrawn timeline, week rhythm and insight.
 */
package com.fendenia.sportdiary.ui.feel

import android.app.Dialog
import android.view.View
import androidx.fragment.app.Fragment
import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.data.yue.FeelEntry
import com.fendenia.sportdiary.data.yue.FeelStore
import com.fendenia.sportdiary.data.yue.StretchSession
import com.fendenia.sportdiary.data.yue.StretchStore
import com.fendenia.sportdiary.databinding.FragmentFeelBinding
import com.fendenia.sportdiary.idle
import com.fendenia.sportdiary.latestDialog
import com.fendenia.sportdiary.openTab
import com.fendenia.sportdiary.shownTab
import com.fendenia.sportdiary.tapTab
import com.fendenia.sportdiary.textView
import com.fendenia.sportdiary.texts
import com.fendenia.sportdiary.ui.main.MainActivity
import com.fendenia.sportdiary.ui.shell.ShellNav
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class FeelFragmentTest {

    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var fragment: Fragment
    /**
     * Binding again on each read keeps it tied to the fragment's current view.
     */
    private val b get() = FragmentFeelBinding.bind(fragment.requireView())

    @Before fun reset() {
        FeelStore.clear()
        StretchStore.clearSessions()
        // ShellNav's fields outlive a test, so a move, prefill or source left by one test would be
        // picked up by the next.
        ShellNav.slug = null; ShellNav.name = null; ShellNav.source = "manual"
        ShellNav.prefillRegions = null; ShellNav.prefillStretchSessionId = null
    }

    /** Opens MainActivity's record tab; [hidden] goes on to the home tab, which hides it. */
    private fun host(hidden: Boolean = false) {
        // openTab returns the activity controller and the tab's fragment as a pair.
        openTab(R.id.tab_record, "tag_record").let { (main, f) -> controller = main; fragment = f }
        if (hidden) tapTab(controller.get(), R.id.tab_home)
    }

    private fun show() = tapTab(controller.get(), R.id.tab_record)

    private fun tap(root: View, t: String) { textView(root, t).performClick() }

    @Test fun recordByHand_showsInTimelineAndWeek() {
        host()
        tap(b.feelStateMatrix, "偏累")
        tap(b.energyRow, "4")
        // Each tap on the neck cell raises its level by one and relabels it, so the second tap
        // finds "颈 · 1" and the saved level is 2.
        tap(b.regionGrid, "颈 · 0"); tap(b.regionGrid, "颈 · 1")
        tap(b.tagChips, "加班")
        b.btnSaveFeel.performClick()

        assertEquals("已记下这次体感", ShadowToast.getTextOfLatestToast())
        val e = FeelStore.all().single()
        // "偏累" is saved as feel "hard"; an entry made by hand has source "manual" and today's
        // date.
        assertEquals(listOf("hard", "manual", FeelStore.today()), listOf(e.feel, e.source, e.date))
        // Minutes stay 0 when the field is left empty, which the timeline shows as "未填分钟";
        // sleepiness, never tapped, is 3.
        assertEquals(listOf(0, 4, 3), listOf(e.minutes, e.energy, e.sleepiness))
        assertNull(e.note)
        assertEquals(mapOf("neck" to 2), e.regions)
        assertEquals(listOf("加班"), e.tags)
        assertTrue(texts(b.timeline).containsAll(listOf("偏累", "未填分钟")))
        // dayOfWeek.value runs from 1 for Monday to 7 for Sunday, so minus one indexes the
        // seven-character string; Wednesday, 3, picks "三".
        val day = "一二三四五六日"[LocalDate.now().dayOfWeek.value - 1]
        assertTrue(textView(b.weekRhythm, "$day\n1").isSelected)
        // the form starts over
        assertTrue(textView(b.feelStateMatrix, "稳态").isSelected)
        assertTrue(textView(b.regionGrid, "颈 · 0").isSelected.not())
    }

    @Test fun stretchGoFeel_prefillsAndLinksOnce() {
        host(hidden = true)
        // The activity is stopped first, so that starting and resuming it is what shows the record
        // tab.
        controller.pause().stop()
        // what StretchPlayerActivity hands over before MainActivity comes back and shows the tab
        ShellNav.prefillRegions = mapOf("hip" to 3)
        ShellNav.prefillStretchSessionId = "s1"
        ShellNav.source = "stretch"
        ShellNav.goFeel = true
        controller.start()
        controller.resume()
        idle()
        assertEquals("tag_record", shownTab(controller.get()))

        assertTrue(textView(b.regionGrid, "髋 · 3").isSelected)
        b.btnSaveFeel.performClick()
        b.btnSaveFeel.performClick()
        // FeelStore.all() lists the newest entry first, so the later save comes first in the
        // destructuring.
        val (second, first) = FeelStore.all()
        assertEquals(listOf("stretch", "s1"), listOf(first.source, first.stretchSessionId))
        assertEquals(mapOf("hip" to 3), first.regions)
        // The prefill is used once: the second save is a plain manual entry with no regions or
        // stretch link, and ShellNav.source is back to "manual".
        assertEquals(listOf("manual", null), listOf(second.source, second.stretchSessionId))
        assertEquals(emptyMap<String, Int>(), second.regions)
        assertEquals("manual", ShellNav.source)
    }

    @Test fun libraryMove_attachesSavesAndRemoves() {
        host(hidden = true)
        ShellNav.slug = "neck-stretch"; ShellNav.name = "颈部拉伸"
        // Showing the tab picks up the slug and name set while it was hidden.
        show()
        assertEquals(View.VISIBLE, b.attachedMoveRow.visibility)
        assertEquals("已附动作：颈部拉伸", b.tvAttachedMove.text.toString())
        b.btnSaveFeel.performClick()
        // Saving detaches the move, so the next entry carries none unless a new one is handed
        // over.
        assertEquals(View.GONE, b.attachedMoveRow.visibility)
        val e = FeelStore.latest()!!
        assertEquals(listOf("neck-stretch", "颈部拉伸"), listOf(e.exerciseSlug, e.exerciseName))
        assertTrue(texts(b.timeline).contains("未填分钟 · 颈部拉伸"))

        tapTab(controller.get(), R.id.tab_home)
        ShellNav.slug = "hip-stretch"; ShellNav.name = "髋部拉伸"
        show()
        // Removing the attached move before saving leaves the saved entry without a slug.
        b.btnRemoveMove.performClick()
        assertEquals(View.GONE, b.attachedMoveRow.visibility)
        b.btnSaveFeel.performClick()
        assertNull(FeelStore.latest()!!.exerciseSlug)
    }

    @Test fun insight_followsEntriesAndStretchSessions() {
        host()
        assertEquals("本周多记几次体感，这里会给出恢复洞察", b.tvInsight.text.toString())
        // Two stretch sessions today make today a stretch training day for the insight.
        repeat(2) {
            StretchStore.addSession(StretchSession(StretchStore.newId(), FeelStore.today(), "r", "肩颈", 5, 3, 3))
        }
        repeat(2) {
            tap(b.feelStateMatrix, "轻松")
            tap(b.regionGrid, "颈 · 0"); tap(b.regionGrid, "颈 · 1")
            b.etMinutes.setText("10")
            b.btnSaveFeel.performClick()
        }
        // Both entries are easy, with the neck at level 2, so the insight names the neck and
        // counts 2 of 2 entries on stretch days as lighter.
        assertEquals("本周颈偏紧；有拉伸的训练日，2/2 次体感更轻快", b.tvInsight.text.toString())
        assertEquals(10, FeelStore.latest()!!.minutes)
    }

    @Test fun timeline_filtersAndDeletesAfterConfirm() {
        val day = FeelStore.today()
        FeelStore.add(FeelEntry("m", day, 5, "tired", "manual", note = "腿酸"))
        FeelStore.add(FeelEntry("b", day, 6, "ok", "breath", breathSessionId = "x"))
        host()
        tap(b.filterChips, "呼吸")
        assertTrue(texts(b.timeline).contains("刚好") && !texts(b.timeline).contains("疲劳"))
        tap(b.filterChips, "拉伸")
        // There are no stretch-sourced entries, so the timeline shows only its empty placeholder.
        assertEquals(listOf("还没有体感记录"), texts(b.timeline))
        tap(b.filterChips, "全部")

        // Taps the first delete label in the timeline, answers the dialog with the given button
        // and lets the looper run.
        fun deleteFirst(button: Int) {
            tap(b.timeline, "删除")
            latestDialog().getButton(button).performClick()
            idle()
        }
        // Cancelling keeps both entries; accepting removes the first row, the breath entry "b",
        // leaving the manual one.
        deleteFirst(Dialog.BUTTON_NEGATIVE)
        assertEquals(2, FeelStore.all().size)
        deleteFirst(Dialog.BUTTON_POSITIVE)
        assertEquals(listOf("m"), FeelStore.all().map { it.id })
        assertFalse(texts(b.timeline).contains("刚好"))
        assertTrue(texts(b.timeline).contains("5 分钟 · 腿酸"))
    }
}
