package com.fendenia.sportdiary.breath

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.data.yue.BreathHoldTest
import com.fendenia.sportdiary.data.yue.BreathSession
import com.fendenia.sportdiary.data.yue.BreathStore
import com.fendenia.sportdiary.data.yue.FeelEntry
import com.fendenia.sportdiary.data.yue.FeelStore
import com.fendenia.sportdiary.databinding.FragmentBreathBinding
import com.fendenia.sportdiary.openTab
import com.fendenia.sportdiary.tapTab
import com.fendenia.sportdiary.ui.breath.BreathSessionActivity
import com.fendenia.sportdiary.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class BreathFragmentTest {

    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var b: FragmentBreathBinding

    @Before fun clear() {
        BreathStore.clearAll()
        FeelStore.clear()
    }

    /** BreathFragment reached as the program does: MainActivity's tab_stats. */
    private fun host() {
        val (main, fragment) = openTab(R.id.tab_stats, "tag_stats")
        controller = main
        b = FragmentBreathBinding.bind(fragment.requireView())
    }

    private fun startedProtocolId(): String? = shadowOf(controller.get()).nextStartedActivity?.let {
        assertEquals(BreathSessionActivity::class.java.name, it.component?.className)
        it.getStringExtra(BreathSessionActivity.EXTRA_PROTOCOL_ID)
    }

    private fun cards() = (0 until b.protocolList.childCount).flatMap { r ->
        val row = b.protocolList.getChildAt(r) as ViewGroup
        (0 until row.childCount).map { row.getChildAt(it) }.filterIsInstance<com.google.android.material.card.MaterialCardView>()
    }

    private fun feel(date: String, sleepiness: Int = 3, source: String = "manual") = FeelEntry(
        id = FeelStore.newId(), date = date, minutes = 5, feel = "ok", source = source, sleepiness = sleepiness
    )

    private fun session(date: String, rounds: Int, seconds: Int, completed: Boolean = true) = BreathSession(
        BreathStore.newId(), date, "restore_446", "恢复 4-4-6", rounds, rounds, seconds, completed
    )

    @Test fun recommendationFollowsLatestFeelAndStartsIt() {
        FeelStore.add(feel(FeelStore.today(), sleepiness = 5))
        host()
        assertEquals("入睡 4-7-8", b.tvRecommendTitle.text.toString())
        assertEquals("吸 4 · 停 7 · 呼 8 · 激活副交感帮助睡前恢复", b.tvRecommendSub.text.toString())
        b.btnStartRecommend.performClick()
        assertEquals("sleep_478", startedProtocolId())
    }

    @Test fun recommendationRefreshesWhenTheTabIsShownAgain() {
        host()
        tapTab(controller.get(), R.id.tab_home)
        FeelStore.add(feel(FeelStore.today(), sleepiness = 4))
        tapTab(controller.get(), R.id.tab_stats)
        assertEquals("入睡 4-7-8", b.tvRecommendTitle.text.toString())
    }

    @Test fun everyGridCardStartsItsProtocol() {
        host()
        val cards = cards()
        assertEquals(3, b.protocolList.childCount)
        val ids = cards.map { it.performClick(); startedProtocolId() }
        assertEquals(listOf("restore_446", "sleep_478", "box_4444", "resonance_66", "phys_sigh", "custom"), ids)
    }

    @Test fun weekStatsCountThisWeeksCompletedSessionsAndTheStreak() {
        val today = LocalDate.now()
        BreathStore.addSession(session(today.toString(), rounds = 4, seconds = 61))
        BreathStore.addSession(session(today.toString(), rounds = 9, seconds = 300, completed = false))
        BreathStore.addSession(session(today.minusDays(8).toString(), rounds = 5, seconds = 120))
        FeelStore.add(feel(today.minusDays(1).toString(), source = "breath"))
        host()
        assertEquals("4", b.tvWeekRounds.text.toString())
        assertEquals("2", b.tvWeekMinutes.text.toString())
        assertEquals("2", b.tvStreak.text.toString())
    }

    @Test fun holdTestStopwatchSavesTheTestAndShowsTheBest() {
        BreathStore.addHoldTest(10)
        host()
        assertEquals("最佳 10 秒", b.tvHoldBest.text.toString())
        b.btnHoldToggle.performClick()
        assertEquals("停止", b.btnHoldToggle.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3200))
        assertEquals("3", b.tvHoldTimer.text.toString())
        b.btnHoldToggle.performClick()
        assertEquals(listOf(3, 10), BreathStore.holdTests().map(BreathHoldTest::seconds))
        assertEquals("开始屏息", b.btnHoldToggle.text.toString())
        assertEquals("0", b.tvHoldTimer.text.toString())
        assertEquals("最佳 10 秒", b.tvHoldBest.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("0", b.tvHoldTimer.text.toString())
    }

    @Test fun customPatternFallsBackClampsAndJoinsTheGrid() {
        host()
        b.etInhale.setText("")
        b.etHold1.setText("35")
        b.etExhale.setText("0")
        b.etHold2.setText("2")
        b.btnSaveCustom.performClick()
        val p = BreathStore.customPattern()
        assertEquals(listOf(4, 20, 1, 2), listOf(p.inhale, p.hold1, p.exhale, p.hold2))
        assertEquals(listOf("4", "20", "1", "2"), listOf(b.etInhale, b.etHold1, b.etExhale, b.etHold2).map { it.text.toString() })
        val card = cards().last()
        val texts = (card.getChildAt(0) as ViewGroup).let { col -> (0 until col.childCount).map { (col.getChildAt(it) as TextView).text.toString() } }
        assertEquals(listOf("自定节律", "我的拍数", "4 · 20 · 1 · 2 · 6 轮"), texts.take(3))
    }

    @Test fun recentSessionsShowTheLatestFiveAfterResume() {
        host()
        assertEquals(1, b.recentSessions.childCount)
        assertEquals("完成一轮呼吸引导后，这里会记录恢复轮次", (b.recentSessions.getChildAt(0) as TextView).text.toString())
        (1..6).forEach { BreathStore.addSession(session("2026-01-0$it", rounds = it, seconds = 60)) }
        controller.pause().resume()
        assertEquals(5, b.recentSessions.childCount)
        assertEquals("2026-01-06 · 恢复 4-4-6 · 6 轮", (b.recentSessions.getChildAt(0) as TextView).text.toString())
        assertEquals("2026-01-02 · 恢复 4-4-6 · 2 轮", (b.recentSessions.getChildAt(4) as TextView).text.toString())
    }
}
