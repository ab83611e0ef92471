/*
 * Checks the rules of the breath, stretch and feel stores and planners by calling them directly,
 * with no screens involved. The breath and feel entries come from two small builders, and each
 * test then reads back counts, caps and recommendations. The stores persist their data, and these
 * tests do not clear them first, so several assertions depend on what the same test wrote earlier.
 * Entries dated a year back exercise the week windows: they are left out of weekly figures but
 * still counted in totals.
 */
package com.fendenia.sportdiary.data

import com.fendenia.sportdiary.data.yue.BreathCatalog
import com.fendenia.sportdiary.data.yue.BreathCustomPattern
import com.fendenia.sportdiary.data.yue.BreathPlanner
import com.fendenia.sportdiary.data.yue.BreathSession
import com.fendenia.sportdiary.data.yue.BreathStore
import com.fendenia.sportdiary.data.yue.FeelEntry
import com.fendenia.sportdiary.data.yue.FeelStore
import com.fendenia.sportdiary.data.yue.RecoveryInsights
import com.fendenia.sportdiary.data.yue.StretchPlanRequest
import com.fendenia.sportdiary.data.yue.StretchPlanner
import com.fendenia.sportdiary.data.yue.StretchQueueItem
import com.fendenia.sportdiary.data.yue.StretchSession
import com.fendenia.sportdiary.data.yue.StretchStore
import com.fendenia.sportdiary.util.MMKVStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class YueRulesTest {

    /**
     * ISO dates such as 2024-05-01. lastYear always falls outside the current week, so it tests
     * week filtering.
     */
    private val today = LocalDate.now().toString()
    private val lastYear = LocalDate.now().minusYears(1).toString()

    /**
     * Every feel entry gets a fresh id and a fixed 10 minutes, so totals over three entries come
     * to 30.
     */
    private fun feel(date: String = today, feel: String = "ok", regions: Map<String, Int> = emptyMap(),
                     source: String = "manual", sleepiness: Int = 3, tags: List<String> = emptyList(),
                     stretchSessionId: String? = null) =
        FeelEntry(FeelStore.newId(), date, 10, feel, source, regions = regions, sleepiness = sleepiness,
            tags = tags, stretchSessionId = stretchSessionId)

    /**
     * A 61-second session is just over one minute, which makes the rounding of the minute totals
     * visible.
     */
    private fun breath(date: String = today, rounds: Int = 4, seconds: Int = 61, completed: Boolean = true) =
        BreathSession(BreathStore.newId(), date, "restore_446", "恢复 4-4-6", 6, rounds, seconds, completed)

    @Test
    fun breathRecommendationByHourSleepinessFeelAndTags() {
        // Hour 23 alone is enough for the sleep protocol. At hour 20 it is sleepiness 4 that
        // decides, even when the feel is hard.
        assertEquals(BreathCatalog.sleep478, BreathPlanner.recommendProtocol(23, null))
        assertEquals(BreathCatalog.sleep478, BreathPlanner.recommendProtocol(20, feel(sleepiness = 4, feel = "hard")))
        // Without high sleepiness, a hard feel or a 失眠 tag both lead to the box protocol.
        // Otherwise the restore protocol is the fallback.
        assertEquals(BreathCatalog.box4444, BreathPlanner.recommendProtocol(20, feel(feel = "hard")))
        assertEquals(BreathCatalog.box4444, BreathPlanner.recommendProtocol(20, feel(tags = listOf("失眠"))))
        assertEquals(BreathCatalog.restore446, BreathPlanner.recommendProtocol(20, null))
    }

    @Test
    fun breathStoreSessionsHoldTestsAndCustomPattern() {
        // Stored a year back, so this session must stay out of every weekly figure.
        BreathStore.addSession(breath(date = lastYear))
        BreathStore.addSession(breath(completed = false))
        BreathStore.addSession(breath())
        // Only today's completed session counts, which leaves its 4 rounds. The incomplete session
        // adds none.
        assertEquals(4, BreathStore.weekCompletedRounds())
        assertEquals(2, BreathStore.weekMinutes())
        assertEquals(1, BreathStore.breathNightStreak())

        // Hold tests are clamped to 1..180 and listed newest first, so adding 500 and then 0 reads
        // back as [1, 180].
        BreathStore.addHoldTest(500)
        BreathStore.addHoldTest(0)
        assertEquals(listOf(1, 180), BreathStore.holdTests().map { it.seconds })
        // After 62 adds the list holds only 50 entries.
        repeat(60) { BreathStore.addHoldTest(30) }
        assertEquals(50, BreathStore.holdTests().size)

        // Before anything is saved, the custom protocol is a default 4-4-6 pattern.
        assertEquals("4 · 4 · 6", BreathStore.customProtocol()!!.subtitle)
        // The zero-length hold1 is left out of the phases, and 40 rounds are capped to 20.
        BreathStore.saveCustom(BreathCustomPattern(inhale = 4, hold1 = 0, exhale = 8, hold2 = 2, rounds = 40))
        val custom = BreathStore.customProtocol()!!
        assertEquals(listOf("inhale", "exhale", "hold2"), custom.phases.map { it.kind })
        assertEquals(20, custom.defaultRounds)
        // A pattern whose phases are all zero gives no protocol at all.
        BreathStore.saveCustom(BreathCustomPattern(0, 0, 0, 0, 6))
        assertNull(BreathStore.customProtocol())
        // clearAll brings back the default pattern with its 6 rounds.
        BreathStore.clearAll()
        assertEquals(6, BreathStore.customProtocol()!!.defaultRounds)
    }

    @Test
    fun stretchPlanByScenePeriodTightnessAndShuffle() {
        // With an empty request, the planner falls back to the neck recipe and the default reason.
        val byDefault = StretchPlanner.tonight(StretchPlanRequest())
        assertEquals("r_neck_8" to "默认肩颈", byDefault.recipe.id to byDefault.reason)
        // No 5-minute hip recipe: the scene wins over the duration.
        assertEquals("r_hip_8", StretchPlanner.tonight(StretchPlanRequest(scene = "hip_low", minutes = 3)).recipe.id)
        // Hamstring at 3.0 beats neck at 1.0, so the tightest region picks the recipe and the
        // reason says so.
        val tight = StretchPlanner.tonight(StretchPlanRequest(weekRegionTightness = mapOf("neck" to 1.0, "hamstring" to 3.0)))
        assertEquals("r_ham_8" to "按本周体感最紧部位", tight.recipe.id to tight.reason)
        // A 30-minute request ends on the 12-minute full-body recipe, even with calf tightness
        // given.
        assertEquals("r_full_12", StretchPlanner.tonight(StretchPlanRequest(minutes = 30, weekRegionTightness = mapOf("calf" to 2.0))).recipe.id)

        // With r_neck_8 current and r_hip_8 also passed, the next pick is r_ham_8, so neither
        // passed id comes back.
        val next = StretchPlanner.shuffle("r_neck_8", "neck_shoulder", 8, "r_hip_8")!!
        assertEquals("r_ham_8", next.id)
    }

    @Test
    fun stretchStoreSessionsFavoritesAndQueue() {
        StretchStore.addSession(StretchSession("s1", today, "r_neck_8", "肩颈恢复", 8, 5, 5))
        StretchStore.addSession(StretchSession("s2", today, "r_hip_8", "腰髋放松", 8, 4, 4))
        StretchStore.addSession(StretchSession("s3", today, "r_neck_8", "肩颈恢复", 8, 5, 5))
        // The last completed recipe comes from the newest session (s3).
        assertEquals("r_neck_8", StretchStore.lastCompletedRecipeId())
        // Recents are newest first with duplicates collapsed: neck, hip, neck reads back as [neck,
        // hip].
        assertEquals(listOf("r_neck_8", "r_hip_8"), StretchStore.recents())
        StretchStore.clearSessions()
        assertNull(StretchStore.lastCompletedRecipeId())

        // A second toggle of "a" removes it again, leaving only "b".
        StretchStore.toggleFavorite("a"); StretchStore.toggleFavorite("b"); StretchStore.toggleFavorite("a")
        assertEquals(listOf("b"), StretchStore.favorites())

        StretchStore.addToQueue(StretchQueueItem("neck", "颈部拉伸", null))
        StretchStore.addToQueue(StretchQueueItem("neck", "颈部拉伸 2", null))
        StretchStore.addToQueue(StretchQueueItem(null, "无 slug", null))
        StretchStore.addToQueue(StretchQueueItem(null, "无 slug", null))
        // Four adds leave three items, so one of the two duplicate pairs collapses.
        assertEquals(3, StretchStore.queue().size)
        repeat(20) { StretchStore.addToQueue(StretchQueueItem("m$it", "m", null)) }
        // Twenty more adds are trimmed to a cap of 12 items.
        assertEquals(12, StretchStore.queue().size)
    }

    @Test
    fun feelStoreCountsGoalsTightnessAndInsights() {
        // With no entries added yet, summarize has nothing to say.
        assertNull(RecoveryInsights.summarize())
        FeelStore.add(feel(date = lastYear, regions = mapOf("neck" to 5)))
        FeelStore.add(feel(regions = mapOf("neck" to 2, "hip" to 1)))
        val last = feel(regions = mapOf("neck" to 4, "hip" to 0))
        FeelStore.add(last)
        assertEquals(last.id, FeelStore.latest()!!.id)
        // The week count leaves out the last-year entry. The total minutes still include it: 3 ×
        // 10 = 30.
        assertEquals(2, FeelStore.weekCount())
        assertEquals(30, FeelStore.totalMinutes())
        assertEquals(1, FeelStore.nightStreak())
        // Regions are averaged over this week's non-zero values. Neck is (2+4)/2 = 3.0, and hip is
        // 1.0 because its 0 is skipped. Last year's neck 5 is ignored.
        assertEquals(mapOf("neck" to 3.0, "hip" to 1.0), FeelStore.weekRegionTightness())
        assertEquals("本周颈偏紧", RecoveryInsights.summarize()!!.text)

        FeelStore.remove(last.id)
        assertEquals(2, FeelStore.all().size)
        // The goal is clamped to 1..14, so 0 becomes 1 and 20 becomes 14.
        FeelStore.setGoal(0); assertEquals(1, FeelStore.goal())
        FeelStore.setGoal(20); assertEquals(14, FeelStore.goal())

        // Stored entries whose energy/sleepiness are out of range, or lack regions and tags, read back normalised.
        MMKVStore.putString("yue_feels_v1", """[{"id":"x","date":"$today","minutes":5,"feel":"easy","source":"manual","energy":0,"sleepiness":9}]""")
        // The raw write replaces the whole stored list, so exactly one entry reads back.
        val read = FeelStore.all().single()
        assertEquals(listOf(3, 3), listOf(read.energy, read.sleepiness))
        assertTrue(read.regions.isEmpty() && read.tags.isEmpty())
    }

    @Test
    fun insightLinksStretchDaysToLighterFeels() {
        StretchStore.addSession(StretchSession("s1", today, "r_neck_8", "肩颈恢复", 8, 5, 5))
        StretchStore.addSession(StretchSession("s2", today, "r_hip_8", "腰髋放松", 8, 4, 4))
        // Two stretch sessions today, and three feels today. Only the third is linked to
        // stretching through its source, and it carries the light feel that the insight counts.
        FeelStore.add(feel(feel = "easy"))
        FeelStore.add(feel(feel = "hard"))
        FeelStore.add(feel(feel = "light", source = "stretch"))
        assertEquals("有拉伸的训练日，1/2 次体感更轻快", RecoveryInsights.summarize()!!.text)
    }
}
