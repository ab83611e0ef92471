/*
 * End-to-end Robolectric tests for baseline assessments and weekly workbooks, sharing the
 * singleton WorkbookLocalStore with the screens. Seed helpers write straight to that store through
 * a zero-latency MockWorkbookApi. The screens' own saves and loads finish inside settle(), which
 * advances the main-looper clock four times by 300 ms, 1.2 s in all. Each test walks a user path:
 * from the home tab to the baseline test, edit or detail screen through the intent each click
 * starts. It then returns to an earlier screen by pause and resume to check that screen reloads
 * from the store.
 */
package com.fendenia.sportdiary.workbook

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.switchmaterial.SwitchMaterial
import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.data.workbook.BaselineCatalog
import com.fendenia.sportdiary.data.workbook.MockWorkbookApi
import com.fendenia.sportdiary.data.workbook.WeeklyWorkbook
import com.fendenia.sportdiary.data.workbook.WorkbookLocalStore
import com.fendenia.sportdiary.databinding.ActivityBaselineTestBinding
import com.fendenia.sportdiary.databinding.ActivityWorkbookDetailBinding
import com.fendenia.sportdiary.databinding.ActivityWorkbookEditBinding
import com.fendenia.sportdiary.databinding.FragmentWorkbookHomeBinding
import com.fendenia.sportdiary.latestDialog
import com.fendenia.sportdiary.openTab
import com.fendenia.sportdiary.textView
import com.fendenia.sportdiary.texts
import com.fendenia.sportdiary.ui.main.MainActivity
import com.fendenia.sportdiary.ui.workbook.BaselineTestActivity
import com.fendenia.sportdiary.ui.workbook.WorkbookDetailActivity
import com.fendenia.sportdiary.ui.workbook.WorkbookEditActivity
import com.fendenia.sportdiary.views
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WorkbookFlowTest {

    /**
     * The same instance the screens use, so whatever they save can be read back here directly.
     */
    private val store = WorkbookLocalStore.shared
    /** Same store, no latency: only for setting up data. */
    private val seedApi = MockWorkbookApi(store, 0)

    /**
     * The store outlives a single test; wiping it first keeps earlier data out of checks such as
     * workbooks().single().
     */
    @Before fun clear() = store.clearAll()

    // ─── helpers ───

    private fun settle() = repeat(4) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) }

    private fun content(a: Activity): View = a.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * Opens MainActivity on the home tab and binds the workbook home fragment found by its tag,
     * after its first load settles.
     */
    private fun home(): Pair<ActivityController<MainActivity>, FragmentWorkbookHomeBinding> {
        val (ctl, frag) = openTab(R.id.tab_home, "tag_home")
        settle()
        return ctl to FragmentWorkbookHomeBinding.bind(frag.requireView())
    }

    /**
     * Pops the next started intent and asserts its target class, so a click that opened the wrong
     * screen fails here.
     */
    private fun started(from: Activity, cls: Class<*>): Intent =
        shadowOf(from).nextStartedActivity.also { assertEquals(cls.name, it.component!!.className) }

    /**
     * Builds the activity from a captured intent, runs it to resumed and settles its first load.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent): ActivityController<T> =
        Robolectric.buildActivity(cls, intent).setup().also { settle() }

    /**
     * Saves an assessment with a fixed date and an empty note, optionally as a retest of an
     * earlier one; getOrThrow makes a failed seed fail the test at once.
     */
    private fun seedAssessment(vararg values: Pair<String, Int>, previous: String? = null) = runBlocking {
        seedApi.saveBaselineAssessment(values.toList(), "2026-12-01", "", previousAssessmentId = previous).getOrThrow()
    }

    /** Training days 周一/二/四/五 with one target each; 周三/六/日 rest. */
    private fun seedWorkbook(baselineId: String? = null): WeeklyWorkbook = runBlocking {
        // Rest days stay as they are, and each training day gets the first library exercise.
        val days = BaselineCatalog.emptyWeekDays()
            .map { if (it.isRestDay) it else it.copy(exercises = listOf(BaselineCatalog.builtInExerciseLibrary[0])) }
        seedApi.saveWeeklyWorkbook(title = "第一周", goalSummary = "练核心", linkedBaselineId = baselineId, days = days).getOrThrow()
    }

    /**
     * The intent has no component because buildActivity supplies the class; only the workbook id
     * extra matters.
     */
    private fun detailIntent(id: String) = Intent().putExtra(WorkbookDetailActivity.EXTRA_WORKBOOK_ID, id)

    // ─── jobs ───

    @Test fun firstBaselineFromEmptyHome() {
        val (ctl, hb) = home()
        assertEquals(View.VISIBLE, hb.cardEmptyState.visibility)
        hb.btnEmptyBaseline.performClick()
        val test = open(BaselineTestActivity::class.java, started(ctl.get(), BaselineTestActivity::class.java)).get()
        val b = ActivityBaselineTestBinding.bind(content(test))
        assertEquals(test.getString(R.string.baseline_page_title), b.pageHeader.tvTitle.text.toString())
        val boxes = views(b.layoutTestItems).filterIsInstance<CheckBox>()
        val inputs = views(b.layoutTestItems).filterIsInstance<EditText>()
        // Five test items, with the first three preselected.
        assertEquals(listOf(true, true, true, false, false), boxes.map { it.isChecked })

        // Only the first selected item is filled, so saving names squat in the toast and stores
        // nothing.
        inputs[0].setText("30")
        b.btnSaveBaseline.performClick()
        assertEquals("请填写「深蹲次数」的实测数值", toast())
        assertNull(store.latestAssessment())

        // Unchecking box 2 and checking box 3 leaves push_up, squat and shuttle_run selected, in
        // list order; input 3 belongs to the newly checked item.
        inputs[1].setText("15")
        boxes[2].performClick()
        boxes[3].performClick()
        inputs[3].setText("70")
        b.etDate.setText("2026-12-01")
        b.etNote.setText("状态不错")
        b.btnSaveBaseline.performClick()
        settle()
        val saved = store.latestAssessment()!!
        assertEquals(listOf("push_up", "squat", "shuttle_run"), saved.items.map { it.itemId })
        assertEquals("2026-12-01" to "状态不错", saved.date to saved.note)
        assertEquals(View.VISIBLE, b.cardResult.visibility)
        assertEquals("${saved.level.badgeText} · ${saved.totalScore}分", b.tvResultLevel.text.toString())
        assertEquals("薄弱项识别：${saved.weakPointTags.joinToString("、")}", texts(b.layoutResultWeakTags).single())
        // A first assessment has no previous one, so the change list stays hidden.
        assertEquals(View.GONE, b.layoutResultDeltas.visibility)
        b.btnResultDone.performClick()
        assertTrue(test.isFinishing)

        // Pausing and resuming MainActivity makes the home fragment reload from the store; hb
        // still points at the same views.
        ctl.pause().resume()
        settle()
        assertEquals(View.VISIBLE, hb.workspaceContainer.visibility)
        assertEquals("${saved.level.badgeText} · ${saved.totalScore}分", hb.tvBaselineLevelBadge.text.toString())
        assertEquals(saved.weakPointTags, texts(hb.layoutWeakTags))
        assertEquals(test.getString(R.string.workbook_retest_action), hb.btnRetestFromHome.text.toString())
    }

    @Test fun retestFromHomeShowsChange() {
        // The previous assessment has push_up 10 and squat 20.
        val first = seedAssessment("push_up" to 10, "squat" to 20)
        val (ctl, hb) = home()
        hb.btnRetestFromHome.performClick()
        val intent = started(ctl.get(), BaselineTestActivity::class.java)
        val test = open(BaselineTestActivity::class.java, intent).get()
        val b = ActivityBaselineTestBinding.bind(content(test))
        assertEquals(test.getString(R.string.baseline_retest_title), b.pageHeader.tvTitle.text.toString())
        assertEquals(View.VISIBLE, b.cardRetestBanner.visibility)
        // A retest preselects exactly the items of the previous assessment.
        assertEquals(listOf(true, true, false, false, false), views(b.layoutTestItems).filterIsInstance<CheckBox>().map { it.isChecked })
        val inputs = views(b.layoutTestItems).filterIsInstance<EditText>()
        inputs[0].setText("15")
        inputs[1].setText("18")
        b.btnSaveBaseline.performClick()
        settle()
        // The new assessment links to the one it retests.
        assertEquals(first.id, store.latestAssessment()!!.previousAssessmentId)
        assertEquals(View.VISIBLE, b.layoutResultDeltas.visibility)
        val lines = texts(b.layoutResultDeltas)
        // Each change line gives old → new and the signed difference: 15 − 10 = +5 and 18 − 20 =
        // −2.
        assertEquals("• 俯卧撑次数：10 → 15 次（+5 次）", lines[1])
        assertEquals("• 深蹲次数：20 → 18 次（-2 次）", lines[2])
    }

    @Test fun retestFromDetailRefreshesComparison() {
        // The workbook is linked to a plank-only baseline with 40 seconds.
        val first = seedAssessment("plank" to 40)
        val wb = seedWorkbook(first.id)
        val detailCtl = open(WorkbookDetailActivity::class.java, detailIntent(wb.id))
        val d = ActivityWorkbookDetailBinding.bind(content(detailCtl.get()))
        assertEquals("${first.level.badgeText} · ${first.totalScore}分", d.tvDetailBaselineBadge.text.toString())
        // There is no retest yet, so the comparison section is hidden.
        assertEquals(View.GONE, d.cardRetestSection.visibility)

        d.btnStartRetest.performClick()
        val intent = started(detailCtl.get(), BaselineTestActivity::class.java)
        // The detail screen passes its linked baseline id as the previous assessment.
        assertEquals(first.id, intent.getStringExtra(BaselineTestActivity.EXTRA_PREVIOUS_ASSESSMENT_ID))
        val test = open(BaselineTestActivity::class.java, intent).get()
        val b = ActivityBaselineTestBinding.bind(content(test))
        // Input 2 is the plank item, raised from 40 to 60.
        views(b.layoutTestItems).filterIsInstance<EditText>()[2].setText("60")
        b.btnSaveBaseline.performClick()
        settle()
        val retest = store.latestAssessment()!!
        // A retest started from a workbook records that workbook's id.
        assertEquals(wb.id, retest.workbookId)

        detailCtl.pause().resume()
        settle()
        assertEquals("${retest.level.badgeText} · ${retest.totalScore}分", d.tvDetailBaselineBadge.text.toString())
        assertEquals(View.VISIBLE, d.cardRetestSection.visibility)
        // After resuming, the detail shows the retest badge and the plank change 60 − 40 = +20 s.
        assertEquals("• 平板支撑秒数：40 → 60 秒（+20 秒）", texts(d.layoutDetailDeltas)[1])
    }

    @Test fun createBlankWorkbookOpensDetail() {
        val (ctl, hb) = home()
        hb.btnEmptyCreateWorkbook.performClick()
        val edit = open(WorkbookEditActivity::class.java, started(ctl.get(), WorkbookEditActivity::class.java)).get()
        val e = ActivityWorkbookEditBinding.bind(content(edit))
        assertEquals(edit.getString(R.string.workbook_edit_title_new), e.pageHeader.tvTitle.text.toString())
        e.etWorkbookTitle.setText("力量周")
        // 周二/四/五 to rest, 周三 to training
        val switches = { views(e.layoutDaysEditor).filterIsInstance<SwitchMaterial>() }
        // Mon, Tue, Thu and Fri start as training days. Flipping switches 1–4 makes Tue, Thu and
        // Fri rest days and Wed a training day, leaving Mon and Wed.
        for (i in listOf(1, 2, 3, 4)) switches()[i].performClick()
        assertEquals(listOf(true, false, true, false, false, false, false), switches().map { it.isChecked })

        // day indexes the add buttons, which exist only on training days, so 0 is Monday and 1 is
        // Wednesday; item indexes the exercise menu.
        fun addFromMenu(day: Int, item: Int) {
            views(e.layoutDaysEditor).filterIsInstance<TextView>().filter { it.text == "+ 添加目标动作" }[day].performClick()
            val list = latestDialog().listView
            list.performItemClick(list.adapter.getView(item, null, list), item, item.toLong())
        }
        addFromMenu(0, 0)
        addFromMenu(0, 1)
        // The index one past the built-in library is the custom entry, which opens a form dialog
        // instead of adding an exercise directly.
        addFromMenu(1, BaselineCatalog.builtInExerciseLibrary.size)
        // The form fields are, in order, name, sets and target amount; sets keeps its default,
        // which saves as 3.
        val fields = views(latestDialog().window!!.decorView).filterIsInstance<EditText>()
        fields[0].setText("波比跳")
        fields[2].setText("20")
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        // Removes the second exercise shown, the second one added to Monday, leaving only the
        // first library entry.
        views(e.layoutDaysEditor).filterIsInstance<TextView>().filter { it.text == "移除" }[1].performClick()
        e.btnSaveWorkbook.performClick()
        settle()

        val saved = store.workbooks().single()
        assertEquals(listOf("标准俯卧撑"), saved.days[0].exercises.map { it.name })
        assertEquals("波比跳 3×20次", saved.days[2].exercises.single().let { "${it.name} ${it.targetSets}×${it.targetReps}${it.unitSuffix}" })
        // Every day of the week is stored, with dayOfWeek 1 for Monday, so training days 1 and 3
        // remain.
        assertEquals(listOf(1, 3), saved.days.filter { !it.isRestDay }.map { it.dayOfWeek })
        assertTrue(edit.isFinishing)
        // Saving a new workbook closes the editor and opens the detail page for it.
        val detail = open(WorkbookDetailActivity::class.java, started(edit, WorkbookDetailActivity::class.java)).get()
        val d = ActivityWorkbookDetailBinding.bind(content(detail))
        assertEquals("力量周", d.tvDetailTitle.text.toString())
        // None of the two training days is completed yet.
        assertEquals("0/2 训练日 (0%)", d.tvDetailRatio.text.toString())
        assertTrue(texts(d.layoutDetailDays).contains("波比跳 · 3组 × 20次"))
    }

    @Test fun planFromBaselineFillsWeek() {
        val baseline = seedAssessment("push_up" to 5, "squat" to 60)
        val (ctl, hb) = home()
        hb.btnPlanFromBaseline.performClick()
        val intent = started(ctl.get(), WorkbookEditActivity::class.java)
        val edit = open(WorkbookEditActivity::class.java, intent).get()
        val e = ActivityWorkbookEditBinding.bind(content(edit))
        // Planning from a baseline prefills a default title and links the latest assessment.
        assertEquals("恒步体能周训练册", e.etWorkbookTitle.text.toString())
        assertTrue(e.tvLinkedBaseline.text.startsWith("已关联摸底"))
        e.btnSaveWorkbook.performClick()
        settle()
        val saved = store.workbooks().single()
        assertEquals(baseline.id, saved.linkedBaselineId)
        // Every generated training day has at least one exercise.
        assertTrue(saved.days.filter { !it.isRestDay }.all { it.exercises.isNotEmpty() })
        started(edit, WorkbookDetailActivity::class.java)
    }

    @Test fun editFromDetailShowsOnReturn() {
        val wb = seedWorkbook()
        val detailCtl = open(WorkbookDetailActivity::class.java, detailIntent(wb.id))
        val d = ActivityWorkbookDetailBinding.bind(content(detailCtl.get()))
        d.btnEditWorkbook.performClick()
        val edit = open(WorkbookEditActivity::class.java, started(detailCtl.get(), WorkbookEditActivity::class.java)).get()
        val e = ActivityWorkbookEditBinding.bind(content(edit))
        assertEquals(edit.getString(R.string.workbook_edit_title_modify), e.pageHeader.tvTitle.text.toString())
        assertEquals("第一周", e.etWorkbookTitle.text.toString())
        e.etWorkbookTitle.setText("第一周（调整）")
        // Switch 0 turns Monday into a rest day, leaving 3 of the 4 training days.
        views(e.layoutDaysEditor).filterIsInstance<SwitchMaterial>()[0].performClick()
        e.btnSaveWorkbook.performClick()
        settle()
        assertTrue(edit.isFinishing)
        // Editing an existing workbook only finishes the editor; the detail screen still open
        // below it shows the change once resumed.
        assertNull(shadowOf(edit).nextStartedActivity)
        assertEquals(1, store.workbooks().size)

        detailCtl.pause().resume()
        settle()
        assertEquals("第一周（调整）", d.tvDetailTitle.text.toString())
        assertEquals("0/3 训练日 (0%)", d.tvDetailRatio.text.toString())
    }

    @Test fun detailMarksDaysAndDeletes() {
        seedAssessment("push_up" to 10)
        val wb = seedWorkbook()
        val (homeCtl, hb) = home()
        assertEquals(1, hb.layoutWorkbooksList.childCount)
        val detail = open(WorkbookDetailActivity::class.java, detailIntent(wb.id)).get()
        val d = ActivityWorkbookDetailBinding.bind(content(detail))
        val box = { i: Int -> views(d.layoutDetailDays).filterIsInstance<CheckBox>()[i] }

        box(0).performClick()
        settle()
        // Checking 1 of 4 training days gives 1/4 = 25%, in both the text and the progress value.
        assertEquals("1/4 训练日 (25%)", d.tvDetailRatio.text.toString())
        assertEquals(25, d.progressDetail.progress)
        assertEquals(detail.getString(R.string.workbook_day_checked_toast), toast())
        box(0).performClick()
        settle()
        assertEquals("0/4 训练日 (0%)", d.tvDetailRatio.text.toString())
        assertEquals(detail.getString(R.string.workbook_day_unchecked_toast), toast())
        // Box 2 is Wednesday, a rest day: the click is refused with a toast, the box reverts and
        // the store keeps the day uncompleted.
        box(2).performClick()
        settle()
        assertEquals("周三为休息日，无需打卡", toast())
        assertFalse(box(2).isChecked)
        assertFalse(store.workbookById(wb.id)!!.days[2].completed)

        // Deleting asks for confirmation first; after it, the detail closes, and the resumed home
        // shows no workbook and hides the weekly overview.
        d.btnDeleteWorkbook.performClick()
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals(detail.getString(R.string.workbook_deleted_toast), toast())
        assertTrue(detail.isFinishing)
        homeCtl.pause().resume()
        settle()
        assertEquals(0, hb.layoutWorkbooksList.childCount)
        assertEquals(View.GONE, hb.cardWeeklyOverview.visibility)
    }

    @Test fun homeOverviewListsAndHistory() {
        val first = seedAssessment("push_up" to 10)
        // The second assessment retests the first, with push_up going from 10 to 14.
        val second = seedAssessment("push_up" to 14, previous = first.id)
        val wb = seedWorkbook()
        // Marks day 1, Monday, as done before the home tab loads.
        runBlocking { seedApi.toggleDayCompleted(wb.id, 1, true) }
        val (ctl, hb) = home()
        assertEquals("第一周", hb.tvOverviewTitle.text.toString())
        assertEquals("1/4 训练日 (25%)", hb.tvOverviewRatio.text.toString())
        assertEquals(7, hb.layoutOverviewDays.childCount)
        // Seven day cells; Monday's cell shows its short label and a tick.
        assertEquals(listOf("一", "✓"), texts(hb.layoutOverviewDays.getChildAt(0)))
        assertEquals(1, hb.layoutWorkbooksList.childCount)
        assertEquals(2, hb.layoutAssessmentsList.childCount)
        // The newest assessment is listed first and shows its score change and the per-item change
        // against the earlier one.
        val newest = hb.layoutAssessmentsList.getChildAt(0)
        assertTrue(texts(newest).contains("较上次 +${second.totalScore - first.totalScore}分"))
        assertTrue(texts(newest).contains("复测变化：俯卧撑次数 +4 次"))

        hb.btnOpenOverviewDetail.performClick()
        // The extra keys are checked here as literal strings.
        assertEquals(wb.id, started(ctl.get(), WorkbookDetailActivity::class.java).getStringExtra("extra_workbook_id"))
        val oldest = hb.layoutAssessmentsList.getChildAt(1)
        // Retesting the oldest assessment passes that assessment's id, not the newest one.
        textView(oldest, "复测").performClick()
        assertEquals(first.id, started(ctl.get(), BaselineTestActivity::class.java).getStringExtra("extra_previous_assessment_id"))
        // After confirming, deleting the first assessment leaves only the second, in both the
        // store and the list.
        textView(oldest, "删除").performClick()
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals(listOf(second.id), store.assessments().map { it.id })
        assertEquals(1, hb.layoutAssessmentsList.childCount)
    }

    // ─── error paths ───

    @Test fun unknownWorkbookClosesDetail() {
        // An unknown id shows a toast and closes the detail at once.
        val detail = open(WorkbookDetailActivity::class.java, detailIntent("missing")).get()
        assertEquals("训练册不存在或已被删除", toast())
        assertTrue(detail.isFinishing)
    }

    @Test fun editRefusesInvalidTargetsAndEmptyTrainingDay() {
        // An empty intent opens the editor for a new workbook.
        val edit = open(WorkbookEditActivity::class.java, Intent()).get()
        val e = ActivityWorkbookEditBinding.bind(content(edit))
        textView(e.layoutDaysEditor, "+ 添加目标动作").performClick()
        val list = latestDialog().listView
        val custom = BaselineCatalog.builtInExerciseLibrary.size
        list.performItemClick(list.adapter.getView(custom, null, list), custom, custom.toLong())
        val fields = views(latestDialog().window!!.decorView).filterIsInstance<EditText>()
        fields[0].setText("波比跳")
        // A value of 31 sets is outside the allowed 1–30, so the custom exercise is rejected and
        // not added.
        fields[1].setText("31")
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals("请填写有效动作名、组数（1~30）和目标量", toast())
        assertFalse(texts(e.layoutDaysEditor).any { it.startsWith("波比跳") })

        e.etWorkbookTitle.setText("空计划")
        e.btnSaveWorkbook.performClick()
        settle()
        // Monday is a training day with no exercise, so saving is refused; the editor stays open
        // and the save button stays enabled for another try.
        assertEquals("周一已设为训练日，请至少绑定 1 个目标动作", toast())
        assertFalse(edit.isFinishing)
        assertTrue(e.btnSaveWorkbook.isEnabled)
    }
}
