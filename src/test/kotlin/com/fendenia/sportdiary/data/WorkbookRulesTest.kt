package com.fendenia.sportdiary.data

import com.fendenia.sportdiary.data.workbook.BaselineCalculator
import com.fendenia.sportdiary.data.workbook.BaselineCatalog
import com.fendenia.sportdiary.data.workbook.FitnessLevel
import com.fendenia.sportdiary.data.workbook.MockWorkbookApi
import com.fendenia.sportdiary.data.workbook.WorkbookExerciseTarget
import com.fendenia.sportdiary.data.workbook.WorkbookLocalStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WorkbookRulesTest {

    private val api = MockWorkbookApi(WorkbookLocalStore(), simulatedDelayMs = 0)

    private fun spec(id: String) = BaselineCatalog.byId(id)!!

    @Test
    fun baselineScoresLevelsAndWeakTags() {
        assertEquals(0, BaselineCalculator.scoreItem(spec("push_up"), 0))
        assertEquals(25, BaselineCalculator.scoreItem(spec("push_up"), 6))
        assertEquals(63, BaselineCalculator.scoreItem(spec("push_up"), 17))
        assertEquals(100, BaselineCalculator.scoreItem(spec("push_up"), 999))
        assertEquals(FitnessLevel.STRONG, BaselineCalculator.evaluateLevel(85))
        assertEquals(FitnessLevel.INTERMEDIATE, BaselineCalculator.evaluateLevel(68))
        assertEquals(FitnessLevel.BASIC, BaselineCalculator.evaluateLevel(67))
        assertEquals(FitnessLevel.BEGINNER, BaselineCalculator.evaluateLevel(44))

        // push_up 17 -> 63, squat 50 -> 95: one weak tag; unknown ids are dropped.
        val a = BaselineCalculator.buildAssessment("a", listOf("push_up" to 17, "squat" to 50, "nope" to 3),
            "2026-12-01", "  ", null, null)
        assertEquals(2, a.items.size)
        assertEquals(79, a.totalScore)
        assertEquals(FitnessLevel.INTERMEDIATE, a.level)
        assertEquals(listOf("上肢推力待加强"), a.weakPointTags)
        assertNull(a.note)

        val nothingWeak = BaselineCalculator.buildAssessment("b", listOf("push_up" to 30, "squat" to 60), "2026-12-01", null, null, null)
        assertEquals(listOf("优先提升：上肢推力待加强"), nothingWeak.weakPointTags)
        val strong = BaselineCalculator.buildAssessment("c", listOf("push_up" to 40), "2026-12-01", null, null, null)
        assertEquals(listOf("整体体能均衡良好"), strong.weakPointTags)
    }

    @Test
    fun retestComparesSharedItemsAndWeekFocusesWeakest() {
        val before = BaselineCalculator.buildAssessment("p", listOf("push_up" to 10, "plank" to 60), "2026-11-01", null, null, null)
        val after = BaselineCalculator.buildAssessment("c", listOf("push_up" to 15, "squat" to 30), "2026-12-01", null, null, "p")
        val cmp = BaselineCalculator.compareRetest(after, before)
        assertEquals(after.totalScore - before.totalScore, cmp.scoreDelta)
        assertEquals(listOf("push_up"), cmp.itemDeltas.map { it.itemId })
        assertEquals(5, cmp.itemDeltas.single().delta)

        val week = BaselineCalculator.buildSuggestedWeekDays(after)
        assertEquals(listOf(3, 6, 7), week.filter { it.isRestDay }.map { it.dayOfWeek })
        assertEquals(listOf("sug_push_up_0", "sug_squat_1"), week[0].exercises.map { it.id })
        val fallback = BaselineCalculator.buildSuggestedWeekDays(null)
        assertEquals(listOf("sug_push_up_0", "sug_plank_1"), fallback[0].exercises.map { it.id })
    }

    @Test
    fun baselineSaveValidatesAndLinksThePreviousOne() = runBlocking {
        assertEquals("请输入正确日期格式，例如 2026-12-01",
            api.saveBaselineAssessment(listOf("push_up" to 10), "12/01", "").exceptionOrNull()!!.message)
        assertTrue(api.saveBaselineAssessment(emptyList(), "2026-12-01", "").isFailure)
        assertTrue(api.saveBaselineAssessment(listOf("push_up" to 10000), "2026-12-01", "").isFailure)
        assertTrue(api.saveBaselineAssessment(listOf("what" to 10), "2026-12-01", "").isFailure)

        val first = api.saveBaselineAssessment(listOf("push_up" to 10), " 2026-11-01 ", "").getOrThrow()
        assertEquals("2026-11-01", first.date)
        assertNull(api.computeRetestComparison(first.id).getOrThrow())
        val second = api.saveBaselineAssessment(listOf("push_up" to 20), "2026-12-01", "复测").getOrThrow()
        assertEquals(first.id, second.previousAssessmentId)
        assertEquals(10, api.computeRetestComparison(second.id).getOrThrow()!!.itemDeltas.single().delta)

        // Persisted through MMKV: a new store over the same storage reads it back.
        assertEquals(listOf(second.id, first.id), WorkbookLocalStore().assessments().map { it.id })
        assertTrue(api.deleteBaselineAssessment(first.id).isSuccess)
        assertTrue(api.deleteBaselineAssessment(first.id).isFailure)
    }

    @Test
    fun workbookSaveEditToggleAndDelete() = runBlocking {
        val days = BaselineCatalog.emptyWeekDays()
        assertTrue(api.saveWeeklyWorkbook(title = " ", goalSummary = "", days = days).isFailure)
        assertTrue(api.saveWeeklyWorkbook(title = "周", goalSummary = "", days = days.take(6)).isFailure)
        assertTrue(api.saveWeeklyWorkbook(title = "周", goalSummary = "", days = days.map { it.copy(isRestDay = true) }).isFailure)
        assertEquals("周一已设为训练日，请至少绑定 1 个目标动作",
            api.saveWeeklyWorkbook(title = "周", goalSummary = "", days = days).exceptionOrNull()!!.message)
        val target = WorkbookExerciseTarget("e1", " 深蹲 ", 3, 12, "次")
        val tooMany = days.map { if (it.isRestDay) it else it.copy(exercises = listOf(target.copy(targetSets = 31))) }
        assertTrue(api.saveWeeklyWorkbook(title = "周", goalSummary = "", days = tooMany).isFailure)

        val filled = days.map { it.copy(exercises = listOf(target)) }
        val saved = api.saveWeeklyWorkbook(title = " 第一周 ", goalSummary = "", days = filled.reversed()).getOrThrow()
        assertEquals("第一周", saved.title)
        assertEquals((1..7).toList(), saved.days.map { it.dayOfWeek })
        assertTrue(saved.days.filter { it.isRestDay }.all { it.exercises.isEmpty() })
        assertEquals("深蹲", saved.days[0].exercises.single().name)

        val edited = api.saveWeeklyWorkbook(saved.id, "改名", "", null, saved.days).getOrThrow()
        assertEquals(saved.id, edited.id)
        assertEquals(saved.createdDate, edited.createdDate)

        assertTrue(api.toggleDayCompleted(saved.id, 3, true).isFailure)
        assertTrue(api.toggleDayCompleted(saved.id, 9, true).isFailure)
        val toggled = api.toggleDayCompleted(saved.id, 1, true).getOrThrow()
        assertEquals(25, toggled.completionPercent())
        assertFalse(api.toggleDayCompleted(saved.id, 1, false).getOrThrow().days[0].completed)
        assertEquals("改名", api.getWorkbookDetail(saved.id).getOrThrow().workbook.title)

        assertTrue(api.deleteWeeklyWorkbook(saved.id).isSuccess)
        assertEquals("训练册不存在或已被删除", api.getWorkbookDetail(saved.id).exceptionOrNull()!!.message)
    }
}
