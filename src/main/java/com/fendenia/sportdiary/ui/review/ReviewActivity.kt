/*
 * Compares the training load of the last 7 days, today included, with the 7 days before and shows
 * floors, sessions and days for each window, the pace in seconds per floor, a direction hint and a
 * suggested floor count. onCreate wires the views and then calls render once, which reads the
 * records a single time and hands the two window loads to the render helpers. renderAdvice stores
 * suggestFloors, and applySuggestion reads it later, so the apply button only acts after a render
 * has set a value.
 */
package com.fendenia.sportdiary.ui.review

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.data.train.DateUtils
import com.fendenia.sportdiary.data.train.TrainingCalculator
import com.fendenia.sportdiary.data.train.TrainingRecord
import com.fendenia.sportdiary.data.train.TrainingRepository
import com.fendenia.sportdiary.databinding.ActivityReviewBinding
import com.fendenia.sportdiary.databinding.ViewReviewWindowBoxBinding
import com.fendenia.sportdiary.ui.main.MainActivity
import com.fendenia.sportdiary.util.SystemBars

/**
 * 周期复盘：近 7 天（含今天）vs 前 7 天。
 *
 * 基于 [TrainingCalculator] 的 `windowLoad(..)` 给出区间训练量对比（总层数 / 次数 / 天数）、
 * 配速（秒/层，越快越小）、负荷变化提示，以及「下一次建议层数」（调用 `suggestedNextFloors`）。
 *
 * 「应用建议」打开 [MainActivity] 并传入建议层数。
 */
class ReviewActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any helper touches a view.
     */
    private lateinit var binding: ActivityReviewBinding

    /** 当前建议层数（供「应用建议」点击时使用）。 */
    private var suggestFloors: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(SystemBars) { enableEdgeToEdge() }
        binding = ActivityReviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        with(SystemBars) {
            binding.pageHeader.header.applySystemBarInsets(top = true, horizontal = true)
            binding.scrollContainer.applySystemBarInsets(bottom = true, horizontal = true)
        }

        binding.pageHeader.tvTitle.setText(R.string.review_title)
        binding.pageHeader.ivBack.setOnClickListener { finish() }
        binding.pageHeader.btnClose.setOnClickListener { finish() }

        binding.btnApply.setOnClickListener { applySuggestion() }

        // Rendering happens only here, so the figures reflect the records as they were when the
        // activity was created.
        render()
    }

    private fun render() {
        val records = TrainingRepository.getRecords()
        val today = DateUtils.todayEpochDay()

        // 近 7 天（含今天）vs 前 7 天。
        val recent = TrainingCalculator.windowLoad(records, today - 6, today)          // today-6..today
        // Continuing the example, previous covers 19987..19993, so the two windows touch but never
        // overlap.
        val previous = TrainingCalculator.windowLoad(records, today - 13, today - 7)   // 前一个 7 天

        renderWindow(binding.boxRecent, R.string.review_recent_title, recent)
        renderWindow(binding.boxPrevious, R.string.review_previous_title, previous)

        renderPace(recent, previous)
        renderAdvice(recent, previous, records)
    }

    private fun renderWindow(box: ViewReviewWindowBoxBinding, titleRes: Int, load: TrainingCalculator.WindowLoad) {
        box.tvWindowTitle.setText(titleRes)
        box.tvWindowFloors.text = getString(R.string.review_floors_value_format, load.floors)
        box.tvWindowSessions.text = getString(R.string.review_sessions_value_format, load.sessions)
        box.tvWindowDays.text = getString(R.string.review_days_value_format, load.days)
    }

    private fun renderPace(recent: TrainingCalculator.WindowLoad, previous: TrainingCalculator.WindowLoad) {
        // secondsPerFloor is nullable, and a null pace is shown as the empty placeholder rather
        // than a number.
        val recentPace = recent.secondsPerFloor
        val prevPace = previous.secondsPerFloor

        binding.tvPaceRecent.text = getString(
            R.string.review_pace_recent_format,
            recentPace?.let { getString(R.string.review_pace_value_format, it) }
                ?: getString(R.string.review_pace_empty),
        )
        binding.tvPacePrevious.text = getString(
            R.string.review_pace_previous_format,
            prevPace?.let { getString(R.string.review_pace_value_format, it) }
                ?: getString(R.string.review_pace_empty),
        )

        // 配速变化：以秒/层衡量，越小越快。
        binding.tvPaceDelta.text = when {
            // Any missing pace makes the delta unknown. Example: recent 12 and previous 15 give
            // "faster by 3", because a smaller seconds-per-floor value is quicker.
            recentPace == null || prevPace == null -> getString(R.string.review_pace_empty)
            recentPace < prevPace -> getString(R.string.review_pace_faster_format, prevPace - recentPace)
            recentPace > prevPace -> getString(R.string.review_pace_slower_format, recentPace - prevPace)
            else -> getString(R.string.review_pace_even)
        }
    }

    private fun renderAdvice(
        recent: TrainingCalculator.WindowLoad,
        previous: TrainingCalculator.WindowLoad,
        records: List<TrainingRecord>,
    ) {
        // With no recent sessions, the suggestion is cleared and the button is disabled, so
        // applySuggestion has nothing to send.
        if (recent.sessions == 0) {
            binding.tvAdvice.setText(R.string.review_advice_empty)
            binding.tvSuggest.text = ""
            binding.btnApply.isEnabled = false
            suggestFloors = null
            return
        }

        // The hint compares only total floors; sessions and days do not affect which message is
        // chosen.
        val adviceRes = when {
            recent.floors > previous.floors -> R.string.review_advice_up
            recent.floors < previous.floors -> R.string.review_advice_down
            else -> R.string.review_advice_steady
        }
        binding.tvAdvice.setText(adviceRes)

        // The suggestion is computed from the full record list, not from either window.
        val next = TrainingCalculator.suggestedNextFloors(records)
        suggestFloors = next
        binding.tvSuggest.text = getString(R.string.review_suggest_format, next)
        binding.btnApply.isEnabled = true
    }

    /** 「应用建议」：打开 MainActivity 并传入建议层数。 */
    private fun applySuggestion() {
        // Guards against a click when no suggestion is stored.
        val floors = suggestFloors ?: return
        val intent = Intent(this, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra(MainActivity.EXTRA_TARGET_FLOORS, floors)
        startActivity(intent)
        Toast.makeText(this, getString(R.string.review_applied, floors), Toast.LENGTH_SHORT).show()
        finish()
    }
}
