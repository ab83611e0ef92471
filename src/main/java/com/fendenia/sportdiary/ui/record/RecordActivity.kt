/*
 * Builds the record statistics page from one snapshot per resume: render reads all training
 * records, the profile and today's epoch day once, then passes them to the heatmap, the month bar
 * chart with its summary line, the mode donut with its legend, and the best-record cards. The
 * legend and best-card sections remove their old child views before adding new ones, so repeated
 * renders never stack duplicates. Each section decides its own empty state from the computed data
 * rather than from the raw record count.
 */
package com.fendenia.sportdiary.ui.record

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.data.train.DateUtils
import com.fendenia.sportdiary.data.train.TrainingCalculator
import com.fendenia.sportdiary.data.train.TrainingCalculator.StatsPeriod
import com.fendenia.sportdiary.data.train.TrainingRecord
import com.fendenia.sportdiary.data.train.TrainingRepository
import com.fendenia.sportdiary.data.train.UserProfile
import com.fendenia.sportdiary.databinding.ActivityRecordBinding
import com.fendenia.sportdiary.databinding.ViewStatsBestCardBinding
import com.fendenia.sportdiary.ui.stats.StatsUiState
import com.fendenia.sportdiary.util.AppPrefs
import com.fendenia.sportdiary.util.ClimbFormat
import com.fendenia.sportdiary.util.SystemBars
import com.fendenia.sportdiary.util.dp

/**
 * 记录统计：打卡热力图、本月每日时长柱状图、训练模式分布环形图与最佳纪录卡片，各自带空状态。
 */
class RecordActivity : AppCompatActivity() {

    private lateinit var binding: ActivityRecordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge must be enabled before the insets below are applied, or there would be no
        // bar insets to pad for.
        SystemBars.enableEdgeToEdge(this)
        binding = ActivityRecordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The header takes only the top inset and the scroll container only the bottom one,
        // matching the screen edge each of them touches.
        SystemBars.applySystemBarInsets(binding.pageHeader.header, top = true, keepVerticalPadding = true)
        SystemBars.applySystemBarInsets(binding.scrollContainer, bottom = true, keepVerticalPadding = true)

        binding.pageHeader.tvTitle.setText(R.string.record_page_title)
        // Back and close both just finish; nothing on this page needs saving.
        binding.pageHeader.ivBack.setOnClickListener { finish() }
        binding.pageHeader.btnClose.setOnClickListener { finish() }
    }

    /** Records can be deleted on other screens, so the statistics are read again on every return. */
    override fun onResume() {
        super.onResume()
        render()
    }

    /**
     * today is read once and shared by all sections, so the heatmap, month chart and mode chart
     * agree on the current month even if the clock passes midnight mid-render.
     */
    private fun render() {
        val records = TrainingRepository.getRecords()
        val profile = TrainingRepository.getProfile()
        val today = DateUtils.todayEpochDay()

        binding.heatmap.setData(TrainingCalculator.checkedFloorsByDay(records), today)
        renderMonth(records, profile, today)
        renderModes(records, today)
        renderBest(records, profile)
    }

    private fun renderMonth(records: List<TrainingRecord>, profile: UserProfile, today: Long) {
        // Summary for the month containing today, bucketed for the bar chart; its bucket labels
        // become the bar captions.
        val summary = TrainingCalculator.statsSummary(records, profile, StatsPeriod.MONTH, today, today)
        binding.chartBar.setData(summary.minutesPerBucket, summary.buckets.map { it.label })
        // Emptiness is judged by session count, not minutes: otherwise the text is the bucket sum
        // plus the unit, e.g. buckets [30, 0, 45] give "75 " followed by the unit string.
        binding.tvMonthSummary.text = if (summary.sessions == 0) {
            getString(R.string.record_month_empty)
        } else {
            "${summary.minutesPerBucket.sum()} ${getString(R.string.record_month_unit)}"
        }
    }

    private fun renderModes(records: List<TrainingRecord>, today: Long) {
        // Only the first MAX_SLICES modes are kept, and total counts just those, so modes cut off
        // here are missing from both the fractions and the centre number.
        val slices = TrainingCalculator.modeDistribution(records, StatsPeriod.MONTH, today, today)
            .take(StatsUiState.MAX_SLICES)
        // Fractions are relative to the kept slices: sessions 6, 3, 1 give total 10 and slices
        // 0.6, 0.3, 0.1.
        val total = slices.sumOf { it.sessions }
        // Cleared before the empty check so a month that became empty shows no stale legend rows.
        binding.llLegend.removeAllViews()
        binding.tvModeEmpty.visibility = if (slices.isEmpty()) View.VISIBLE else View.GONE
        binding.chartDonut.visibility = if (slices.isEmpty()) View.GONE else View.VISIBLE
        // The legend always follows the donut's visibility.
        binding.llLegend.visibility = binding.chartDonut.visibility
        // Returning here leaves the donut holding its previous data, but it is hidden.
        if (slices.isEmpty()) return

        binding.chartDonut.setData(
            slices.map { it.sessions.toFloat() / total },
            getString(R.string.record_mode_center_value_format, total),
            getString(R.string.record_mode_center_caption)
        )
        slices.forEachIndexed { index, slice ->
            // Same colour order as DonutChartView draws the slices.
            val colorRes = when {
                index == 0 -> R.color.tab_selected
                index % 2 == 1 -> R.color.metric_value
                else -> R.color.brand_blue_200
            }
            val row = LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(0, dp(4), 0, dp(4))
            }
            // A 10dp square swatch with 8dp before the text.
            row.addView(View(this).apply {
                setBackgroundColor(ContextCompat.getColor(context, colorRes))
            }, LinearLayout.LayoutParams(dp(10), dp(10)).apply { marginEnd = dp(8) })
            row.addView(TextView(this).apply {
                text = getString(R.string.record_mode_count_format, slice.mode, slice.sessions)
                setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
            })
            binding.llLegend.addView(row)
        }
    }

    private fun renderBest(records: List<TrainingRecord>, profile: UserProfile) {
        val best = TrainingCalculator.bestRecords(records, profile)
        binding.llBestRow.removeAllViews()
        // Only mostFloors decides emptiness; the other best values are not checked.
        val empty = best.mostFloors == 0
        binding.tvBestEmpty.visibility = if (empty) View.VISIBLE else View.GONE
        binding.scrollBest.visibility = if (empty) View.GONE else View.VISIBLE
        if (empty) return

        // The format resource is chosen by unit and the number converted by ClimbFormat, e.g. 100
        // m shows 328 when feet are selected.
        val climb = if (AppPrefs.usesFeet) {
            getString(R.string.record_best_climb_feet_format, ClimbFormat.displayValue(best.maxClimbMeters, true))
        } else {
            getString(R.string.record_best_climb_format, ClimbFormat.displayValue(best.maxClimbMeters, false))
        }
        addBestCard(R.drawable.ic_stat_best_time, R.string.record_best_longest,
            getString(R.string.record_best_longest_format, best.longestMinutes))
        addBestCard(R.drawable.ic_stat_best_floors, R.string.record_best_floors,
            getString(R.string.record_best_floors_format, best.mostFloors))
        addBestCard(R.drawable.ic_stat_max_climb, R.string.record_best_climb, climb)
    }

    private fun addBestCard(iconRes: Int, labelRes: Int, value: String) {
        // Inflating against llBestRow without attaching lets the card's layout attributes resolve
        // for that parent before addView below.
        val card = ViewStatsBestCardBinding.inflate(layoutInflater, binding.llBestRow, false)
        card.ivBestIcon.setImageResource(iconRes)
        card.tvBestLabel.setText(labelRes)
        card.tvBestValue.text = value
        binding.llBestRow.addView(card.root)
    }
}
