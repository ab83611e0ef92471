/*
 * Runs a timed breathing session for one protocol: a one-second tick posted on the main looper
 * counts down each phase, then steps through the phases and rounds until all rounds finish or the
 * user stops early. The tick, the two buttons and the UI binder all read and change the same
 * fields (running, paused, round, phaseIndex, left, elapsed). A finished session becomes a
 * BreathSession. After the user picks how they feel, it is saved to BreathStore and can also be
 * logged to FeelStore before the activity closes.
 */
package com.fendenia.sportdiary.ui.breath

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.HapticFeedbackConstants
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.data.yue.BreathCatalog
import com.fendenia.sportdiary.data.yue.BreathProtocol
import com.fendenia.sportdiary.data.yue.BreathSession
import com.fendenia.sportdiary.data.yue.BreathStore
import com.fendenia.sportdiary.data.yue.FeelEntry
import com.fendenia.sportdiary.data.yue.FeelStore
import com.fendenia.sportdiary.databinding.ActivityBreathSessionBinding
import com.fendenia.sportdiary.util.SystemBars
import kotlin.math.ceil

class BreathSessionActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_PROTOCOL_ID = "protocol_id"
        const val EXTRA_ROUNDS = "rounds"

        /**
         * The rounds extra is added only when it is non-null, so onCreate falls back to the
         * protocol's defaultRounds.
         */
        fun start(context: Context, protocolId: String, rounds: Int? = null) {
            context.startActivity(Intent(context, BreathSessionActivity::class.java).apply {
                putExtra(EXTRA_PROTOCOL_ID, protocolId)
                rounds?.let { putExtra(EXTRA_ROUNDS, it) }
            })
        }
    }

    private lateinit var binding: ActivityBreathSessionBinding
    private val handler = Handler(Looper.getMainLooper())

    private lateinit var protocol: BreathProtocol
    private var rounds = 6

    private var running = false
    private var paused = false
    private var round = 0
    private var phaseIndex = 0
    private var left = 0
    private var elapsed = 0
    private var sessionStart = 0L

    /**
     * When a phase reaches zero, advancePhase runs. If that ends the session, running is false and
     * scheduleTick posts nothing more. A tick that arrives while paused returns without
     * rescheduling, which stops the loop until resume.
     */
    private val tickRunnable = Runnable {
        if (!running || paused) return@Runnable
        elapsed++
        left--
        binding.tvPhaseSeconds.text = left.coerceAtLeast(0).toString()
        animateOrb()
        if (left <= 0) advancePhase()
        scheduleTick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBars.enableEdgeToEdge(this)
        binding = ActivityBreathSessionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SystemBars.applySystemBarInsets(binding.pageHeader.root, true)

        // A missing id falls back to restore446. An id not in the catalog resolves to the stored
        // custom protocol if there is one, and only then to restore446.
        val id = intent.getStringExtra(EXTRA_PROTOCOL_ID) ?: BreathCatalog.restore446.id
        protocol = BreathCatalog.byId(id)
            ?: BreathStore.customProtocol()
            ?: BreathCatalog.restore446
        // Clamped to 1..20, so a requested 30 becomes 20 and 0 becomes 1.
        rounds = intent.getIntExtra(EXTRA_ROUNDS, protocol.defaultRounds).coerceIn(1, 20)

        binding.pageHeader.tvTitle.text = getString(R.string.breath_title)
        binding.pageHeader.ivBack.setOnClickListener { finish() }
        binding.pageHeader.btnClose.setOnClickListener { finish() }
        binding.tvProtocol.text = protocol.title
        binding.btnPause.setOnClickListener {
            if (!running) return@setOnClickListener
            paused = !paused
            binding.btnPause.text = if (paused) "继续" else "暂停"
            // Resuming restarts the tick loop. Pausing needs no removal because the next tick
            // exits on its guard.
            if (!paused) scheduleTick()
        }
        binding.btnPrimary.setOnClickListener {
            // Stopping before the first tick has counted anything just closes the screen. After
            // even one second, the stop is recorded as a completed session.
            if (running) stopSession(completed = round > 0 || elapsed > 0)
            else startSession()
        }
        bindPhaseUi()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun startSession() {
        running = true
        paused = false
        round = 0
        phaseIndex = 0
        // The 4-second fallback applies only to a protocol with no phases.
        left = protocol.phases.firstOrNull()?.seconds ?: 4
        elapsed = 0
        sessionStart = SystemClock.elapsedRealtime()
        binding.btnPrimary.text = "结束并记下"
        binding.btnPause.text = "暂停"
        bindPhaseUi()
        scheduleTick()
    }

    private fun scheduleTick() {
        // Removing before posting keeps at most one tick pending, so a quick pause and resume
        // cannot run two loops at double speed.
        handler.removeCallbacks(tickRunnable)
        if (running && !paused) {
            handler.postDelayed(tickRunnable, 1000)
        }
    }

    private fun advancePhase() {
        // With no phases there is nothing to advance. The countdown keeps ticking into negatives,
        // and the display is clamped at 0.
        protocol.phases.getOrNull(phaseIndex) ?: return
        binding.root.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
        // With 3 phases and 6 rounds, the end of phase index 2 wraps to index 0 and round goes to
        // 1. The session stops when round reaches 6.
        phaseIndex++
        if (phaseIndex >= protocol.phases.size) {
            phaseIndex = 0
            round++
            if (round >= rounds) {
                stopSession(completed = true)
                return
            }
        }
        left = protocol.phases[phaseIndex].seconds
        bindPhaseUi()
    }

    private fun bindPhaseUi() {
        val phase = protocol.phases.getOrNull(phaseIndex)
        // round counts from zero, so it is shown plus one. Before the start, the planned count is
        // shown instead.
        binding.tvRound.text = if (running) "第 ${round + 1} / $rounds 轮" else "重复 $rounds 次"
        binding.tvPhaseLabel.text = phase?.label ?: "准备"
        // While idle, the first phase's full length is shown rather than the countdown.
        binding.tvPhaseSeconds.text = (if (running) left else phase?.seconds ?: 0).toString()
        animateOrb()
    }

    private fun animateOrb() {
        val kind = protocol.phases.getOrNull(phaseIndex)?.kind ?: return
        val scale = when (kind) {
            "inhale" -> 1.15f
            "exhale" -> 0.85f
            else -> 1f
        }
        binding.ivOrb.animate().scaleX(scale).scaleY(scale).setDuration(400).start()
    }

    private fun stopSession(completed: Boolean) {
        running = false
        paused = false
        handler.removeCallbacksAndMessages(null)
        if (!completed) {
            finish()
            return
        }
        // Both counts are raised to at least 1, so a stop after 1 second with no full round
        // records 1 round and 1 second.
        val session = BreathSession(
            id = BreathStore.newId(),
            date = FeelStore.today(),
            protocolId = protocol.id,
            protocolTitle = protocol.title,
            roundsPlanned = rounds,
            roundsCompleted = round.coerceAtLeast(1),
            elapsedSeconds = elapsed.coerceAtLeast(1),
            completed = true
        )
        showAfterFeelDialog(session)
    }

    private fun showAfterFeelDialog(session: BreathSession) {
        val items = arrayOf(
            getString(R.string.breath_after_looser),
            getString(R.string.breath_after_same),
            getString(R.string.breath_after_alert)
        )
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.breath_after_feel)
            .setItems(items) { _, which ->
                val feel = when (which) {
                    0 -> "easy"
                    2 -> "hard"
                    else -> "ok"
                }
                val saved = session.copy(afterFeel = feel)
                // The session is saved only once a feel is chosen. Cancelling this dialog closes
                // the activity without saving.
                BreathStore.addSession(saved)
                offerLogToFeel(saved, feel)
            }
            .setNegativeButton(R.string.common_cancel) { _, _ -> finish() }
            .show()
    }

    private fun offerLogToFeel(session: BreathSession, feel: String) {
        MaterialAlertDialogBuilder(this)
            .setMessage(getString(R.string.breath_log_feel))
            .setNegativeButton(R.string.common_cancel) { _, _ -> finish() }
            .setPositiveButton(R.string.breath_log_feel) { _, _ ->
                val minutes = ceil(session.elapsedSeconds / 60.0).toInt().coerceAtLeast(1)
                FeelStore.add(
                    FeelEntry(
                        id = FeelStore.newId(),
                        date = FeelStore.today(),
                        minutes = minutes,
                        feel = feel,
                        source = "breath",
                        note = "完成了一轮${session.protocolTitle}",
                        breathSessionId = session.id
                    )
                )
                Toast.makeText(this, R.string.breath_logged_feel, Toast.LENGTH_SHORT).show()
                finish()
            }
            .show()
    }
}
