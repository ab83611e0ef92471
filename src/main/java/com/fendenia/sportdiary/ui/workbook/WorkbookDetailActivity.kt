/*
 * Shows one weekly workbook, identified by the id extra, from MockWorkbookApi.shared. Each resume
 * launches getWorkbookDetail in lifecycleScope. On success, renderPayload draws the days, the
 * linked assessment and the retest comparison; on failure, the page shows the message and
 * finishes. Two fields carry state from a load to later actions: workbook feeds checkbox restores
 * and the delete dialog title, and currentAssessmentId feeds the retest launch. Day checkboxes
 * call toggleDay, which redraws the day list from the updated workbook on success or from the
 * stored one on failure.
 */
package com.fendenia.sportdiary.ui.workbook

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.data.workbook.MockWorkbookApi
import com.fendenia.sportdiary.data.workbook.RetestComparison
import com.fendenia.sportdiary.data.workbook.WeeklyWorkbook
import com.fendenia.sportdiary.data.workbook.WorkbookDetailPayload
import com.fendenia.sportdiary.databinding.ActivityWorkbookDetailBinding
import com.fendenia.sportdiary.util.SystemBars
import com.fendenia.sportdiary.util.dp
import kotlinx.coroutines.launch

/**
 * 周训练册详情：进度、每日打卡、关联摸底与复测对比，以及复测 / 编辑 / 删除入口。
 * 每次 onResume 重新加载，从编辑页或复测页返回即刷新。
 */
class WorkbookDetailActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_WORKBOOK_ID = "extra_workbook_id"

        fun start(context: Context, workbookId: String) {
            context.startActivity(
                Intent(context, WorkbookDetailActivity::class.java).putExtra(EXTRA_WORKBOOK_ID, workbookId)
            )
        }
    }

    /**
     * Every call on this API is handled here through its onSuccess and onFailure branches.
     */
    private val api = MockWorkbookApi.shared

    private lateinit var binding: ActivityWorkbookDetailBinding
    /**
     * Set in onCreate before any click listener or onResume can read it.
     */
    private lateinit var workbookId: String

    /** 最近一次加载或打卡返回的训练册，打卡失败时据此还原勾选状态 */
    private var workbook: WeeklyWorkbook? = null
    /** 当前摸底，复测时作为上一次 */
    private var currentAssessmentId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(SystemBars) { enableEdgeToEdge() }
        binding = ActivityWorkbookDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        with(SystemBars) {
            binding.pageHeader.header.applySystemBarInsets(top = true, horizontal = true)
            binding.scrollContainer.applySystemBarInsets(bottom = true, horizontal = true)
        }

        // A missing id loads nothing and closes with the API's message, like a deleted workbook.
        workbookId = intent.getStringExtra(EXTRA_WORKBOOK_ID).orEmpty()

        binding.pageHeader.tvTitle.setText(R.string.workbook_detail_page_title)
        binding.pageHeader.ivBack.setOnClickListener { finish() }
        binding.pageHeader.btnClose.setOnClickListener { finish() }

        binding.btnStartRetest.setOnClickListener {
            // previousAssessmentId is null when the workbook has no linked assessment.
            BaselineTestActivity.start(this, previousAssessmentId = currentAssessmentId, workbookId = workbookId)
        }
        binding.btnEditWorkbook.setOnClickListener { WorkbookEditActivity.start(this, workbookId = workbookId) }
        binding.btnDeleteWorkbook.setOnClickListener { confirmDelete() }
    }

    override fun onResume() {
        super.onResume()
        loadDetail()
    }

    private fun loadDetail() {
        // The spinner is shown before the call and hidden when the result arrives, whatever the
        // outcome.
        binding.progressLoading.visibility = View.VISIBLE
        lifecycleScope.launch {
            // Running in lifecycleScope ties the request to this activity, so it is cancelled if
            // the activity is destroyed.
            val result = api.getWorkbookDetail(workbookId)
            binding.progressLoading.visibility = View.GONE
            result.onSuccess { renderPayload(it) }
            result.onFailure { e ->
                Toast.makeText(this@WorkbookDetailActivity, e.message ?: "加载训练册失败", Toast.LENGTH_SHORT).show()
                // Any load failure closes the page, so it never stays open without data.
                finish()
            }
        }
    }

    // ─── Rendering ──────────────────────────────────────────────────────────

    private fun renderPayload(payload: WorkbookDetailPayload) {
        renderWorkbook(payload.workbook)

        val assessment = payload.linkedAssessment
        // Updated on every load, so a removed link clears the id that a retest would otherwise
        // reuse.
        currentAssessmentId = assessment?.id
        if (assessment == null) {
            binding.tvDetailBaselineBadge.visibility = View.GONE
            binding.tvDetailBaselineSummary.text = getString(R.string.workbook_detail_no_baseline_msg)
        } else {
            binding.tvDetailBaselineBadge.visibility = View.VISIBLE
            // The badge reads the level text, then the total score, e.g. "… · 85分".
            binding.tvDetailBaselineBadge.text = "${assessment.level.badgeText} · ${assessment.totalScore}分"
            binding.tvDetailBaselineSummary.text =
                "${assessment.date} · 共 ${assessment.items.size} 项指标\n薄弱项：${assessment.weakPointTags.joinToString("、")}"
        }
        renderComparison(payload.retestComparison)
    }

    private fun renderWorkbook(workbook: WeeklyWorkbook) {
        // Stored first so a later failed toggle can redraw from this state.
        this.workbook = workbook
        binding.tvDetailTitle.text = workbook.title
        binding.tvDetailGoal.text = workbook.goalSummary
        val pct = workbook.completionPercent()
        // Completed over total training days with the percentage, e.g. 3 of 5 reads "3/5 训练日
        // (pct%)".
        binding.tvDetailRatio.text = "${workbook.completedTrainDayCount()}/${workbook.trainDayCount()} 训练日 ($pct%)"
        binding.progressDetail.progress = pct

        // Every render rebuilds all day cards, so old checkboxes and their listeners are dropped.
        binding.layoutDetailDays.removeAllViews()
        for (day in workbook.days) {
            val card = MaterialCardView(this).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { bottomMargin = dp(10) }
                setCardBackgroundColor(ContextCompat.getColor(context, R.color.card_background))
                radius = resources.getDimension(R.dimen.radius_lg)
                cardElevation = 0f
                setContentPadding(dp(14), dp(12), dp(14), dp(12))
            }
            val body = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
            val headerRow = LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
            }
            headerRow.addView(TextView(this).apply {
                text = "${day.dayLabel} · ${day.focusTitle}"
                textSize = 15f
                setTypeface(typeface, Typeface.BOLD)
                setTextColor(ContextCompat.getColor(context, R.color.text_primary))
                // Zero width with weight 1 lets the title fill the row and pushes the checkbox to
                // the right end.
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            })
            // Rest days get the box too; the API refuses them and its message is shown.
            headerRow.addView(CheckBox(this).apply {
                text = if (day.isRestDay) "休息日" else "已完成"
                // The checked state is set before the listener is attached, so building the card
                // does not call toggleDay.
                isChecked = day.completed
                // Each change sends the day's dayOfWeek and the new checked value.
                setOnCheckedChangeListener { _, checked -> toggleDay(day.dayOfWeek, checked) }
            })
            body.addView(headerRow)
            for (target in day.exercises) {
                body.addView(TextView(this).apply {
                    // One line per exercise, e.g. "<name> · 3组 × 12" followed by the unit suffix.
                    text = "${target.name} · ${target.targetSets}组 × ${target.targetReps}${target.unitSuffix}"
                    textSize = 13f
                    setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
                    setPadding(0, dp(4), 0, 0)
                })
            }
            card.addView(body)
            binding.layoutDetailDays.addView(card)
        }
    }

    private fun renderComparison(comparison: RetestComparison?) {
        binding.layoutDetailDeltas.removeAllViews()
        // No comparison hides the whole retest card.
        if (comparison == null) {
            binding.cardRetestSection.visibility = View.GONE
            return
        }
        binding.cardRetestSection.visibility = View.VISIBLE
        // A plus sign is added only for zero or positive deltas, since negatives print their own
        // minus: 5 shows "+5分", -3 shows "-3分", 0 shows "+0分".
        val sign = if (comparison.scoreDelta >= 0) "+" else ""
        binding.layoutDetailDeltas.addView(TextView(this).apply {
            text = "${getString(R.string.workbook_detail_retest_title)}（较 ${comparison.previous.date}）：总分 $sign${comparison.scoreDelta}分"
            textSize = 14f
            setTypeface(typeface, Typeface.BOLD)
            setTextColor(ContextCompat.getColor(context, R.color.text_primary))
            setPadding(0, 0, 0, dp(4))
        })
        for (delta in comparison.itemDeltas) {
            binding.layoutDetailDeltas.addView(TextView(this).apply {
                text = "• ${delta.itemName}：${delta.previousValue} → ${delta.currentValue} " +
                        "${delta.unitSuffix}（${delta.formatDelta()}）"
                textSize = 13f
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        when {
                            // The colour follows the sign of the item delta: green-style success
                            // for gains, warning for drops, secondary text for no change.
                            delta.delta > 0 -> R.color.success
                            delta.delta < 0 -> R.color.warning
                            else -> R.color.text_secondary
                        }
                    )
                )
                setPadding(0, dp(2), 0, dp(2))
            })
        }
    }

    // ─── Actions ────────────────────────────────────────────────────────────

    private fun toggleDay(dayOfWeek: Int, completed: Boolean) {
        lifecycleScope.launch {
            api.toggleDayCompleted(workbookId, dayOfWeek, completed)
                .onSuccess { updated ->
                    renderWorkbook(updated)
                    Toast.makeText(
                        this@WorkbookDetailActivity,
                        if (completed) R.string.workbook_day_checked_toast else R.string.workbook_day_unchecked_toast,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                .onFailure { e ->
                    // Re-rendering the last workbook puts the box back to its stored state.
                    workbook?.let { renderWorkbook(it) }
                    // If no workbook was ever stored, nothing is redrawn and the box keeps the
                    // user's tap.
                    Toast.makeText(this@WorkbookDetailActivity, e.message ?: "打卡失败", Toast.LENGTH_SHORT).show()
                }
        }
    }

    private fun confirmDelete() {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.workbook_delete_title)
            .setMessage(getString(R.string.workbook_delete_msg, workbook?.title.orEmpty()))
            .setNegativeButton(R.string.common_cancel, null)
            .setPositiveButton(R.string.workbook_detail_delete) { _, _ ->
                lifecycleScope.launch {
                    // Only a successful delete closes the page; on failure the page stays as it
                    // is.
                    api.deleteWeeklyWorkbook(workbookId)
                        .onSuccess {
                            Toast.makeText(this@WorkbookDetailActivity, R.string.workbook_deleted_toast, Toast.LENGTH_SHORT).show()
                            finish()
                        }
                        .onFailure { e ->
                            Toast.makeText(this@WorkbookDetailActivity, e.message ?: "删除失败", Toast.LENGTH_SHORT).show()
                        }
                }
            }
            .show()
    }
}
