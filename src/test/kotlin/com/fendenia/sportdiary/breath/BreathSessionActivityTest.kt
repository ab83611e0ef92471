package com.fendenia.sportdiary.breath

import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.fendenia.sportdiary.data.yue.BreathCustomPattern
import com.fendenia.sportdiary.data.yue.BreathStore
import com.fendenia.sportdiary.data.yue.FeelStore
import com.fendenia.sportdiary.databinding.ActivityBreathSessionBinding
import com.fendenia.sportdiary.ui.breath.BreathSessionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BreathSessionActivityTest {

    private lateinit var activity: BreathSessionActivity
    private lateinit var b: ActivityBreathSessionBinding

    @Before fun clear() {
        BreathStore.clearAll()
        FeelStore.clear()
    }

    private fun open(protocolId: String, rounds: Int? = null) {
        val intent = Intent(RuntimeEnvironment.getApplication(), BreathSessionActivity::class.java)
            .putExtra(BreathSessionActivity.EXTRA_PROTOCOL_ID, protocolId)
        rounds?.let { intent.putExtra(BreathSessionActivity.EXTRA_ROUNDS, it) }
        activity = Robolectric.buildActivity(BreathSessionActivity::class.java, intent).setup().get()
        b = ActivityBreathSessionBinding.bind(activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
    }

    /** One second at a time: each tick reschedules from the clock after its own work (the orb animation moves it on). */
    private fun tick(seconds: Int) = repeat(seconds) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
    private fun phase() = "${b.tvPhaseLabel.text} ${b.tvPhaseSeconds.text}"
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun pickFeel(index: Int) = dialog().listView.let { it.performItemClick(null, index, index.toLong()) }
    private fun press(button: Int) {
        dialog().getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test fun sessionCountsDownPhasesAndRoundsPausesAndSavesTheFeel() {
        open("phys_sigh", rounds = 2)
        assertEquals("重复 2 次", b.tvRound.text.toString())
        b.btnPrimary.performClick()
        assertEquals("第 1 / 2 轮", b.tvRound.text.toString())
        assertEquals("吸气 2", phase())
        tick(1)
        assertEquals("吸气 1", phase())
        b.btnPause.performClick()
        assertEquals("继续", b.btnPause.text.toString())
        tick(5)
        assertEquals("吸气 1", phase())
        b.btnPause.performClick()
        tick(1)
        assertEquals("再吸一口 1", phase())
        tick(1)
        assertEquals("长呼 6", phase())
        tick(6)
        assertEquals("第 2 / 2 轮", b.tvRound.text.toString())
        assertEquals("吸气 2", phase())
        tick(9)
        pickFeel(2)
        val s = BreathStore.sessions().single()
        assertEquals(listOf("phys_sigh", "生理叹息", "hard"), listOf(s.protocolId, s.protocolTitle, s.afterFeel))
        assertEquals(listOf(2, 2, 18), listOf(s.roundsPlanned, s.roundsCompleted, s.elapsedSeconds))
        press(AlertDialog.BUTTON_NEGATIVE)
        assertTrue(activity.isFinishing)
        assertTrue(FeelStore.all().isEmpty())
    }

    @Test fun endingEarlyAndLoggingSavesABreathFeelLinkedToTheSession() {
        open("restore_446")
        b.btnPrimary.performClick()
        tick(3)
        assertEquals("结束并记下", b.btnPrimary.text.toString())
        b.btnPrimary.performClick()
        pickFeel(0)
        press(AlertDialog.BUTTON_POSITIVE)
        val s = BreathStore.sessions().single()
        assertEquals(listOf(6, 1, 3), listOf(s.roundsPlanned, s.roundsCompleted, s.elapsedSeconds))
        val f = FeelStore.latest()!!
        assertEquals(listOf("breath", s.id, "easy", "完成了一轮恢复 4-4-6"), listOf(f.source, f.breathSessionId, f.feel, f.note))
        assertEquals(1, f.minutes)
        assertTrue(activity.isFinishing)
    }

    @Test fun endingBeforeTheFirstTickOrCancellingTheFeelSavesNothing() {
        open("box_4444")
        b.btnPrimary.performClick()
        b.btnPrimary.performClick()
        assertTrue(activity.isFinishing)
        assertNull(ShadowDialog.getLatestDialog())
        open("box_4444")
        b.btnPrimary.performClick()
        tick(2)
        b.btnPrimary.performClick()
        press(AlertDialog.BUTTON_NEGATIVE)
        assertTrue(activity.isFinishing)
        assertTrue(BreathStore.sessions().isEmpty())
    }

    @Test fun unknownIdFallsBackToTheCustomPatternAndRoundsAreClamped() {
        BreathStore.saveCustom(BreathCustomPattern(inhale = 3, hold1 = 0, exhale = 5, hold2 = 0))
        open("gone", rounds = 50)
        assertEquals("我的拍数", b.tvProtocol.text.toString())
        assertEquals("重复 20 次", b.tvRound.text.toString())
        b.btnPrimary.performClick()
        tick(3)
        assertEquals("呼气 5", phase())
    }
}
