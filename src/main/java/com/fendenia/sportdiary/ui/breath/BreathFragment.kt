/*
 * Builds the breathing training screen: a protocol recommended from the latest feel entry, cards
 * for every built-in and custom protocol, weekly stats, the five newest sessions, an editor for
 * the custom rhythm and a breath-hold stopwatch. render() rebuilds all of this from BreathStore,
 * FeelStore and BreathCatalog, and runs when the view is created, on resume, when the tab is shown
 * again, after saving and after a hold ends. The stopwatch keeps its state in holdRunning,
 * holdStart and holdSeconds, and a main-looper Runnable refreshes it while it runs. Stopping the
 * stopwatch stores the result and resets it.
 */
package com.fendenia.sportdiary.ui.breath

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.card.MaterialCardView
import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.data.yue.BreathCatalog
import com.fendenia.sportdiary.data.yue.BreathCustomPattern
import com.fendenia.sportdiary.data.yue.BreathPlanner
import com.fendenia.sportdiary.data.yue.BreathProtocol
import com.fendenia.sportdiary.data.yue.BreathStore
import com.fendenia.sportdiary.data.yue.FeelStore
import com.fendenia.sportdiary.databinding.FragmentBreathBinding
import com.fendenia.sportdiary.util.ShellUi

/** 呼吸训练页：推荐方案、最近记录、自定义节律、屏息计时。 */
class BreathFragment : Fragment() {

    /**
     * Badge text and benefit line shown on a protocol card, looked up by protocol id.
     */
    private data class ScenarioMeta(val badge: String, val benefit: String)

    /**
     * Protocols with ids missing from this map get a generic badge in buildScenarioCard. The
     * "custom" entry applies only when the stored custom protocol uses that id.
     */
    private val scenarioMetaMap = mapOf(
        BreathCatalog.restore446.id to ScenarioMeta("训后降心率", "延长呼气加速心率回落"),
        BreathCatalog.box4444.id to ScenarioMeta("间歇稳态", "高强度组间稳定呼吸节律"),
        BreathCatalog.resonance66.id to ScenarioMeta("有氧共振", "提升心肺节律与摄氧平稳度"),
        BreathCatalog.physiologicalSigh.id to ScenarioMeta("快速泄压", "双吸长呼迅速缓解喘息"),
        BreathCatalog.sleep478.id to ScenarioMeta("夜间深休", "激活副交感帮助睡前恢复"),
        "custom" to ScenarioMeta("自定节律", "按个人习惯配置呼吸引导")
    )

    private var _binding: FragmentBreathBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Any access outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Chooses the branch taken in toggleHold. While true it also stops render from overwriting the
     * timer text that the tick updates.
     */
    private var holdRunning = false
    private var holdSeconds = 0
    private val holdHandler = Handler(Looper.getMainLooper())
    /**
     * Monotonic start time, so changes to the wall clock during a hold do not change the result.
     */
    private var holdStart = 0L
    /**
     * Each tick recomputes the time from holdStart rather than counting ticks, so late runs never
     * add drift. For example, 3,700 ms elapsed shows 3.
     */
    private val holdTick = object : Runnable {
        override fun run() {
            holdSeconds = ((SystemClock.elapsedRealtime() - holdStart) / 1000).toInt()
            binding.tvHoldTimer.text = holdSeconds.toString()
            // Posts itself again every half second. It stops only when removeCallbacks or
            // removeCallbacksAndMessages removes it.
            holdHandler.postDelayed(this, 500)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned view itself.
        _binding = FragmentBreathBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listOf(binding.etInhale, binding.etHold1, binding.etExhale, binding.etHold2)
            .forEach { ShellUi.applyShellInput(it) }
        binding.btnSaveCustom.setOnClickListener { saveCustom() }
        binding.btnHoldToggle.setOnClickListener { toggleHold() }
        // The first display also renders again in onResume. Both passes clear their containers, so
        // no views are duplicated.
        render()
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the stores so stats and sessions include changes made while the fragment was
        // not resumed, such as time spent in BreathSessionActivity.
        render()
    }

    // MainActivity switches tabs by hide and show, which never resumes this fragment.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) render()
    }

    override fun onDestroyView() {
        // Drops pending ticks so holdTick never touches binding after it is set to null below.
        holdHandler.removeCallbacksAndMessages(null)
        // With its ticks gone the hold is dropped too, so the next tap starts a new one.
        holdRunning = false
        holdSeconds = 0
        super.onDestroyView()
        _binding = null
    }

    /**
     * Can run many times. Each dynamic container is cleared before it is filled, and each listener
     * is set again.
     */
    private fun render() {
        val recommended = BreathPlanner.recommendProtocol(latestFeel = FeelStore.latest())
        val recommendMeta = scenarioMetaMap[recommended.id]
        binding.tvRecommendTitle.text = recommended.title
        // Adds the scenario benefit to the subtitle only when the recommended id has an entry in
        // scenarioMetaMap.
        binding.tvRecommendSub.text = recommendMeta?.let {
            "${recommended.subtitle} · ${it.benefit}"
        } ?: recommended.subtitle
        // Set again on every render so the button starts the protocol that is recommended now.
        binding.btnStartRecommend.setOnClickListener {
            BreathSessionActivity.start(requireContext(), recommended.id)
        }

        // Built-in protocols plus the custom one, if any, are split into rows of two. For example,
        // five items give rows of 2, 2 and 1.
        binding.protocolList.removeAllViews()
        (BreathCatalog.builtIn() + listOfNotNull(BreathStore.customProtocol()))
            .chunked(2)
            .forEach { rowItems ->
                val row = LinearLayout(requireContext()).apply {
                    orientation = LinearLayout.HORIZONTAL
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).also { it.bottomMargin = dp(10) }
                }
                // A width of 0 with weight 1 splits the row evenly. The 5 dp margins on each side
                // of the gap add up to 10 dp, the same as the row's bottom margin.
                rowItems.forEachIndexed { index, protocol ->
                    val scenario = buildScenarioCard(protocol)
                    val lp = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                    if (index == 0) {
                        lp.marginEnd = dp(5)
                    } else {
                        lp.marginStart = dp(5)
                    }
                    row.addView(scenario, lp)
                }
                // An empty weighted Space fills the second slot, so a lone card keeps half the
                // width instead of stretching across.
                if (rowItems.size == 1) {
                    row.addView(
                        Space(requireContext()),
                        LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).also {
                            it.marginStart = dp(5)
                        }
                    )
                }
                binding.protocolList.addView(row)
            }

        binding.tvWeekRounds.text = BreathStore.weekCompletedRounds().toString()
        binding.tvWeekMinutes.text = BreathStore.weekMinutes().toString()
        binding.tvStreak.text = BreathStore.breathNightStreak().toString()
        // Best hold across all stored tests, or 0 if there are none. The label stays blank until
        // some test is longer than zero.
        val best = BreathStore.holdTests().maxOfOrNull { it.seconds } ?: 0
        binding.tvHoldBest.text = if (best > 0) getString(R.string.breath_hold_best, best) else ""
        // While a hold runs, only holdTick writes the timer text. Otherwise this shows the reset
        // value of 0.
        if (!holdRunning) {
            binding.tvHoldTimer.text = holdSeconds.toString()
        }

        binding.recentSessions.removeAllViews()
        // The first five sessions in the order BreathStore returns them.
        val recent = BreathStore.sessions().take(5)
        if (recent.isEmpty()) {
            binding.recentSessions.addView(TextView(requireContext()).apply {
                text = "完成一轮呼吸引导后，这里会记录恢复轮次"
                setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
                setPadding(0, dp(4), 0, dp(4))
            })
        } else {
            recent.forEach { session ->
                binding.recentSessions.addView(TextView(requireContext()).apply {
                    text = "${session.date} · ${session.protocolTitle} · ${session.roundsCompleted} 轮"
                    setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
                    setPadding(0, dp(6), 0, dp(6))
                })
            }
        }

        // Every render replaces the inputs with the stored pattern, so typed values that were not
        // saved are lost on resume or on a tab switch.
        val custom = BreathStore.customPattern()
        binding.etInhale.setText(custom.inhale.toString())
        binding.etHold1.setText(custom.hold1.toString())
        binding.etExhale.setText(custom.exhale.toString())
        binding.etHold2.setText(custom.hold2.toString())
    }

    private fun buildScenarioCard(protocol: BreathProtocol): View {
        val context = requireContext()
        // Without map data the badge is generic and the benefit repeats the subtitle.
        val meta = scenarioMetaMap[protocol.id] ?: ScenarioMeta("恢复呼吸", protocol.subtitle)
        return MaterialCardView(context).apply {
            setCardBackgroundColor(ContextCompat.getColor(context, R.color.card_background))
            radius = resources.getDimension(R.dimen.radius_lg)
            cardElevation = 0f
            setContentPadding(dp(12), dp(12), dp(12), dp(12))
            setOnClickListener {
                BreathSessionActivity.start(context, protocol.id)
            }
            // Column of badge chip, bold title, subtitle with default rounds, and benefit line.
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(TextView(context).apply {
                    text = meta.badge
                    textSize = 11f
                    setTextColor(ContextCompat.getColor(context, R.color.chip_text))
                    setBackgroundResource(R.drawable.bg_home_chip)
                    setPadding(dp(8), dp(3), dp(8), dp(3))
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                })
                addView(TextView(context).apply {
                    text = protocol.title
                    setTextColor(ContextCompat.getColor(context, R.color.text_primary))
                    textSize = 15f
                    setTypeface(typeface, android.graphics.Typeface.BOLD)
                    setPadding(0, dp(8), 0, dp(2))
                })
                addView(TextView(context).apply {
                    text = "${protocol.subtitle} · ${protocol.defaultRounds} 轮"
                    setTextColor(ContextCompat.getColor(context, R.color.metric_value))
                    textSize = 12f
                })
                addView(TextView(context).apply {
                    text = meta.benefit
                    setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
                    textSize = 12f
                    setPadding(0, dp(4), 0, 0)
                })
            })
        }
    }

    private fun saveCustom() {
        // Blank or non-numeric input, including numbers too large for Int, falls back to 4/0/6/0.
        // Values are then clamped: inhale and exhale to 1..20, holds to 0..20. For example, an
        // inhale of "0" becomes 1 and an exhale of "35" becomes 20.
        val inhale = binding.etInhale.text.toString().toIntOrNull() ?: 4
        val hold1 = binding.etHold1.text.toString().toIntOrNull() ?: 0
        val exhale = binding.etExhale.text.toString().toIntOrNull() ?: 6
        val hold2 = binding.etHold2.text.toString().toIntOrNull() ?: 0
        BreathStore.saveCustom(
            BreathCustomPattern(
                inhale = inhale.coerceIn(1, 20),
                hold1 = hold1.coerceIn(0, 20),
                exhale = exhale.coerceIn(1, 20),
                hold2 = hold2.coerceIn(0, 20)
            )
        )
        Toast.makeText(requireContext(), "已保存自定义呼吸节律", Toast.LENGTH_SHORT).show()
        // Rendering again loads the saved, clamped values back into the inputs and shows the
        // custom protocol card.
        render()
    }

    private fun toggleHold() {
        if (!holdRunning) {
            holdRunning = true
            // Posting right away shows 0 at once instead of after the first 500 ms delay.
            holdStart = SystemClock.elapsedRealtime()
            binding.btnHoldToggle.text = getString(R.string.breath_hold_stop)
            holdHandler.post(holdTick)
        } else {
            // holdSeconds keeps the value from the last tick, so it can be up to half a second
            // behind the real time. That value is saved, even when it is 0.
            holdRunning = false
            holdHandler.removeCallbacks(holdTick)
            BreathStore.addHoldTest(holdSeconds)
            binding.btnHoldToggle.text = getString(R.string.breath_hold_start)
            // Reset before render so the timer label shows 0 and the new best, if any, appears.
            holdSeconds = 0
            render()
        }
    }

    /**
     * Truncates rather than rounds. At density 2.75, dp(10) gives 27 px.
     */
    private fun dp(v: Int): Int = (v * resources.displayMetrics.density).toInt()
}
