/*
 * Runs a guided stretch routine for one recipe, one move at a time, with a per-second countdown. A
 * main-thread Handler posts tickRunnable. The runnable counts `left` down and calls advancePhase
 * at zero, which moves the phase machine INTRO → HOLD → (SWITCH → HOLD for two-sided moves) → REST
 * → INTRO of the next move. On the last move, finishSession stores a StretchSession and opens a
 * region-rating dialog. The dialog's positive button hands the ratings and session id to
 * MainActivity through ShellNav fields.
 */
package com.fendenia.sportdiary.ui.flex

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.data.yue.FeelStore
import com.fendenia.sportdiary.data.yue.StretchCatalog
import com.fendenia.sportdiary.data.yue.StretchMove
import com.fendenia.sportdiary.data.yue.StretchRecipe
import com.fendenia.sportdiary.data.yue.StretchSession
import com.fendenia.sportdiary.data.yue.StretchStore
import com.fendenia.sportdiary.data.yue.YueRegions
import com.fendenia.sportdiary.databinding.ActivityStretchPlayerBinding
import com.fendenia.sportdiary.ui.main.MainActivity
import com.fendenia.sportdiary.ui.shell.ShellNav
import com.fendenia.sportdiary.util.SystemBars

/** 引导式拉伸执行页：倒计时、阶段推进、完成写入 Session。 */
class StretchPlayerActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_RECIPE_ID = "recipe_id"

        /**
         * Only the recipe id travels in the Intent; onCreate resolves it against StretchCatalog.
         */
        fun start(context: Context, recipeId: String) {
            context.startActivity(Intent(context, StretchPlayerActivity::class.java).apply {
                putExtra(EXTRA_RECIPE_ID, recipeId)
            })
        }
    }

    private lateinit var binding: ActivityStretchPlayerBinding
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var recipe: StretchRecipe
    private var moveIndex = 0
    /**
     * 0 for the first side of a move and 1 after the SWITCH phase; it is reset to 0 when the next
     * move begins.
     */
    private var side = 0
    private var phase: Phase = Phase.INTRO
    /**
     * Seconds remaining in the current phase. It is shown in tvCountdown and consumed by
     * tickRunnable.
     */
    private var left = 0
    /**
     * Stays false until the first advancePhase, so the INTRO of the first move waits for a button
     * press instead of counting down.
     */
    private var autoTick = false
    private var sessionStart = 0L
    private var completedMoves = 0

    private enum class Phase { INTRO, HOLD, SWITCH, REST, DONE }

    private val tickRunnable = object : Runnable {
        override fun run() {
            // Decrementing before the zero check means a phase of N seconds advances on the N-th
            // tick. A phase set to 0 advances on the very next tick.
            if (left > 0) {
                left--
                binding.tvCountdown.text = left.toString()
            }
            if (left <= 0) advancePhase()
            // advancePhase already reschedules. removeCallbacks in scheduleTick keeps this second
            // call from queuing a duplicate tick.
            scheduleTick()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBars.enableEdgeToEdge(this)
        binding = ActivityStretchPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SystemBars.applySystemBarInsets(binding.pageHeader.root, top = true)

        // Falls back to the last completed recipe, then the first catalog recipe. first() throws
        // if the catalog has no recipes.
        val id = intent.getStringExtra(EXTRA_RECIPE_ID)
            ?: StretchStore.lastCompletedRecipeId()
            ?: StretchCatalog.allRecipes().first().id
        recipe = StretchCatalog.recipe(id) ?: StretchCatalog.allRecipes().first()

        binding.pageHeader.tvTitle.setText(R.string.stretch_player_title)
        binding.pageHeader.ivBack.setOnClickListener { finish() }
        binding.pageHeader.btnClose.setOnClickListener { finish() }
        // Skip and the primary button share the same transition, so either one ends the current
        // phase early.
        binding.btnSkip.setOnClickListener { advancePhase() }
        binding.btnPrimary.setOnClickListener { advancePhase() }

        sessionStart = SystemClock.elapsedRealtime()
        bindUi()
        scheduleTick()
    }

    override fun onDestroy() {
        // Drops any pending tick so the runnable never touches the binding after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun scheduleTick() {
        handler.removeCallbacks(tickRunnable)
        // Nothing is posted while autoTick is off or the session is DONE, which stops the loop.
        if (autoTick && phase != Phase.DONE) {
            handler.postDelayed(tickRunnable, 1000L)
        }
    }

    private fun advancePhase() {
        if (phase == Phase.DONE) return
        when (phase) {
            Phase.INTRO -> {
                phase = Phase.HOLD
                // A recipe id with no matching move in the catalog ends the session immediately.
                left = currentMove()?.holdSec ?: run {
                    finishSession()
                    return
                }
                autoTick = true
            }
            Phase.HOLD -> {
                val move = currentMove() ?: run {
                    finishSession()
                    return
                }
                // Two-sided move with a 30 s hold: HOLD 30 → SWITCH 4 → HOLD 30 (side 1), and then
                // this branch falls to the else case.
                if (move.sides > 1 && side == 0) {
                    phase = Phase.SWITCH
                    left = 4
                    side = 1
                    autoTick = true
                } else {
                    // A move counts as completed only when its final hold ends, whether by timeout
                    // or by a button press.
                    completedMoves++
                    goRestOrNext()
                }
            }
            Phase.SWITCH -> {
                phase = Phase.HOLD
                // If the move has disappeared, the hold lasts 0 s and ends on the next tick.
                left = currentMove()?.holdSec ?: 0
                autoTick = true
            }
            Phase.REST -> {
                // The rest follows the move just finished, so the index advances only now, when
                // the next INTRO starts with a 3 s lead-in.
                moveIndex++
                side = 0
                if (moveIndex >= recipe.moveIds.size) {
                    finishSession()
                    return
                }
                phase = Phase.INTRO
                left = 3
                autoTick = true
            }
            Phase.DONE -> return
        }
        bindUi()
        scheduleTick()
    }

    private fun goRestOrNext() {
        // The last move gets no rest. With 3 moves, finishing index 2 (lastIndex) ends the session
        // directly.
        if (moveIndex >= recipe.moveIds.lastIndex) {
            finishSession()
            return
        }
        phase = Phase.REST
        left = 8
        autoTick = true
    }

    private fun currentMove(): StretchMove? =
        recipe.moveIds.getOrNull(moveIndex)?.let { StretchCatalog.move(it) }

    private fun bindUi() {
        val move = currentMove()
        binding.tvMoveName.text = move?.name ?: recipe.title
        // One-based display, for example "1 / 3" for moveIndex 0.
        binding.tvProgress.text = "${moveIndex + 1} / ${recipe.moveIds.size}"
        binding.tvCue.text = move?.cue ?: ""
        binding.tvPhase.text = when (phase) {
            Phase.INTRO -> getString(R.string.stretch_phase_intro)
            Phase.HOLD -> getString(R.string.stretch_phase_hold)
            Phase.SWITCH -> getString(R.string.stretch_phase_switch)
            Phase.REST -> getString(R.string.stretch_phase_rest)
            Phase.DONE -> getString(R.string.stretch_finish)
        }
        binding.tvCountdown.text = if (phase == Phase.DONE) "0" else left.coerceAtLeast(0).toString()
        binding.btnPrimary.text = when {
            // Shows the finish label while holding or switching on the last move, because the next
            // advance from there ends the session.
            moveIndex >= recipe.moveIds.lastIndex && phase != Phase.INTRO && phase != Phase.REST ->
                getString(R.string.stretch_finish)
            else -> getString(R.string.stretch_next)
        }
    }

    private fun finishSession() {
        phase = Phase.DONE
        autoTick = false
        // Cancels the tick already queued by tickRunnable, so no further advance runs after DONE.
        handler.removeCallbacksAndMessages(null)
        // Whole minutes, rounded down and at least 1. For example, 150 s gives 2 and 40 s gives 1.
        val durationMin = ((SystemClock.elapsedRealtime() - sessionStart) / 60000L).toInt().coerceAtLeast(1)
        val sessionId = StretchStore.newId()
        val session = StretchSession(
            id = sessionId,
            date = FeelStore.today(),
            recipeId = recipe.id,
            recipeTitle = recipe.title,
            minutes = durationMin,
            completedMoves = completedMoves.coerceAtMost(recipe.moveIds.size),
            totalMoves = recipe.moveIds.size,
        )
        // The session is saved before the dialog appears, so it persists even if the user skips
        // the region rating.
        StretchStore.addSession(session)
        showRegionDialog(sessionId)
    }

    private fun showRegionDialog(sessionId: String) {
        // Every region starts at level 0. Levels only live in this map until the positive button
        // is pressed.
        val levels = YueRegions.ALL.associateWith { 0 }.toMutableMap()
        val container = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            val pad = resources.getDimensionPixelSize(R.dimen.page_horizontal_padding)
            setPadding(pad, pad, pad, pad)
        }
        YueRegions.ALL.forEach { region ->
            val row = (LayoutInflater.from(this)
                .inflate(android.R.layout.simple_list_item_1, container, false) as TextView).apply {
                text = "${YueRegions.label(region)} · 0"
                setOnClickListener {
                    // Each tap cycles 0 → 1 → 2 → 3 → 0.
                    val next = ((levels[region] ?: 0) + 1) % 4
                    levels[region] = next
                    text = "${YueRegions.label(region)} · $next"
                }
            }
            container.addView(row)
        }
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.stretch_region_after)
            .setView(container)
            .setNegativeButton(R.string.stretch_skip_regions) { _, _ -> finish() }
            .setPositiveButton(R.string.stretch_go_feel) { _, _ ->
                ShellNav.prefillRegions = levels.filterValues { it > 0 }
                ShellNav.prefillStretchSessionId = sessionId
                ShellNav.source = "stretch"
                ShellNav.goFeel = true
                startActivity(Intent(this, MainActivity::class.java).apply {
                    // CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity instance
                    // instead of stacking a new one.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                })
                finish()
            }
            .show()
    }
}
