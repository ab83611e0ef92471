/*
 * Builds the workbook home tab from one dashboard fetch and rebuilds it each time the tab resumes
 * or becomes visible again. Control runs from onResume or onHiddenChanged into loadDashboard,
 * which fetches in the view's lifecycle scope and passes the result to renderDashboard. That
 * method shows either the empty-state card or four sections, and each section clears and refills
 * its own container. The binding is shared state that only exists while the view does, so code
 * that runs after a suspending call checks it first. Buttons open the baseline-test and
 * workbook-edit activities, with or without an assessment id, and deleting an assessment asks for
 * confirmation and then reloads the page.
 */
package com.fendenia.sportdiary.ui.workbook

import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.data.workbook.BaselineAssessment
import com.fendenia.sportdiary.data.workbook.BaselineCalculator
import com.fendenia.sportdiary.data.workbook.MockWorkbookApi
import com.fendenia.sportdiary.data.workbook.WeeklyWorkbook
import com.fendenia.sportdiary.data.workbook.WorkbookDashboardData
import com.fendenia.sportdiary.databinding.FragmentWorkbookHomeBinding

import kotlinx.coroutines.launch

class WorkbookHomeFragment : Fragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; outside that window it
     * is null, which is what the coroutine guards test.
     */
    private var _binding: FragmentWorkbookHomeBinding? = null
    /**
     * Throws on access when the view does not exist, so every render path must run while the view
     * is alive.
     */
    private val binding get() = _binding!!

    /**
     * Both dashboard loading and assessment deletion go through this one shared instance.
     */
    private val api = MockWorkbookApi.shared

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        _binding = FragmentWorkbookHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Empty state CTAs
        binding.btnEmptyBaseline.setOnClickListener {
            openBaselineTest()
        }
        binding.btnEmptyCreateWorkbook.setOnClickListener {
            openWorkbookEdit()
        }

        // Quick-action row
        binding.btnQuickBaseline.setOnClickListener {
            openBaselineTest()
        }
        binding.btnQuickCreate.setOnClickListener {
            openWorkbookEdit()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so data changed in the baseline or edit activities shows up
        // when the user comes back.
        loadDashboard()
    }

    /** MainActivity switches tabs by hide/show, which does not call onResume. */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only the transition to visible reloads; hiding the tab does no work.
        if (!hidden) loadDashboard()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be released; pending coroutines then see
        // null and stop before touching views.
        _binding = null
    }

    /**
     * Refresh the home page from the mock API.
     */
    fun loadDashboard() {
        // viewLifecycleOwner throws if there is no view, so this must be called after
        // onCreateView. Coroutines launched in its scope are cancelled when the view is destroyed.
        val owner = viewLifecycleOwner
        // The spinner is shown before the fetch and hidden only once a result arrives while the
        // view still exists.
        binding.progressLoading.visibility = View.VISIBLE
        owner.lifecycleScope.launch {
            val result = api.fetchDashboard()
            // The fetch suspends, so by now the view may be destroyed or the fragment detached;
            // without this check binding and requireContext would throw.
            if (_binding == null || !isAdded) return@launch
            binding.progressLoading.visibility = View.GONE
            result.onSuccess { dashboard ->
                renderDashboard(dashboard)
            }
            // On failure the previously rendered content is left as it was, and the error message,
            // or a fixed fallback text, is shown as a toast.
            result.onFailure { err ->
                Toast.makeText(requireContext(), err.message ?: "加载训练册失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    // ─── Rendering ──────────────────────────────────────────────────────────

    private fun renderDashboard(data: WorkbookDashboardData) {
        // On an empty dashboard the section renderers are skipped, so any cards from an earlier
        // load stay inside the hidden workspace container.
        if (data.isEmpty) {
            binding.cardEmptyState.visibility = View.VISIBLE
            binding.workspaceContainer.visibility = View.GONE
            return
        }
        binding.cardEmptyState.visibility = View.GONE
        binding.workspaceContainer.visibility = View.VISIBLE

        // Each renderer clears its own container first, so repeated loads replace content instead
        // of appending to it.
        renderLatestBaselineCard(data.latestAssessment)
        renderWeeklyOverviewCard(data.latestWorkbook)
        renderWorkbooksList(data.workbooks)
        renderAssessmentsList(data.assessments)
    }

    private fun renderLatestBaselineCard(latest: BaselineAssessment?) {
        val ctx = requireContext()
        // Cleared before the null check so that old chips disappear even when there is no latest
        // assessment.
        binding.layoutWeakTags.removeAllViews()

        if (latest == null) {
            binding.tvBaselineLevelBadge.text = getString(R.string.workbook_baseline_none_badge)
            binding.tvBaselineDateSummary.text = getString(R.string.workbook_baseline_none_hint)
            binding.tvBaselineItemsLine.text = getString(R.string.workbook_baseline_none_desc)
            binding.btnRetestFromHome.text = getString(R.string.workbook_cta_baseline)
            // The listener is reassigned on every render, replacing an earlier one that carried an
            // assessment id.
            binding.btnRetestFromHome.setOnClickListener { openBaselineTest() }
            binding.btnPlanFromBaseline.visibility = View.GONE
            return
        }

        // For example, a total score of 85 produces the level badge text followed by " · 85分".
        binding.tvBaselineLevelBadge.text = "${latest.level.badgeText} · ${latest.totalScore}分"
        binding.tvBaselineDateSummary.text = "最近摸底 ${latest.date} · 共 ${latest.items.size} 项指标"

        // One chip is added per weak-point tag; with no tags the row stays empty.
        for (tag in latest.weakPointTags) {
            val chip = TextView(ctx).apply {
                text = tag
                textSize = 12f
                setTextColor(ContextCompat.getColor(ctx, R.color.chip_text))
                setBackgroundResource(R.drawable.bg_home_chip)
                setPadding(dp(10), dp(4), dp(10), dp(4))
            }
            binding.layoutWeakTags.addView(chip, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { marginEnd = dp(8) })
        }

        // Each item renders as name, value and unit joined without spaces between the last two, so
        // an item named Run with value 12 and suffix km becomes "Run 12km".
        binding.tvBaselineItemsLine.text = latest.items.joinToString(" · ") {
            "${it.itemName} ${it.value}${it.unitSuffix}"
        }

        binding.btnRetestFromHome.text = getString(R.string.workbook_retest_action)
        // Retest passes the latest assessment's id as the previous-assessment extra, and planning
        // passes the same id as the baseline extra.
        binding.btnRetestFromHome.setOnClickListener { openBaselineTest(latest.id) }
        binding.btnPlanFromBaseline.visibility = View.VISIBLE
        binding.btnPlanFromBaseline.setOnClickListener { openWorkbookEdit(latest.id) }
    }

    private fun renderWeeklyOverviewCard(workbook: WeeklyWorkbook?) {
        val ctx = requireContext()
        // Cleared before the null check so that stale day cells are removed even when the card is
        // hidden.
        binding.layoutOverviewDays.removeAllViews()

        if (workbook == null) {
            binding.cardWeeklyOverview.visibility = View.GONE
            return
        }
        binding.cardWeeklyOverview.visibility = View.VISIBLE
        binding.tvOverviewTitle.text = workbook.title
        val done = workbook.completedTrainDayCount()
        val total = workbook.trainDayCount()
        // The same percentage feeds both the ratio text and the progress bar, so the two always
        // agree.
        val pct = workbook.completionPercent()
        binding.tvOverviewRatio.text = "$done/$total 训练日 ($pct%)"
        binding.tvOverviewGoal.text = workbook.goalSummary
        binding.progressOverview.progress = pct

        // One small cell per day: short day label plus a status mark
        for (day in workbook.days) {
            // removePrefix strips a leading "周" only when it is present; other labels pass through
            // unchanged.
            val dayShort = day.dayLabel.removePrefix("周")
            val cell = LinearLayout(ctx).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                setPadding(dp(4), dp(8), dp(4), dp(8))
                background = GradientDrawable().apply {
                    cornerRadius = dp(10).toFloat()
                    // For the background, a rest day wins over completion; the mark colour below
                    // checks completion first, so a completed rest day gets the muted background
                    // with an orange mark.
                    setColor(
                        ContextCompat.getColor(
                            ctx,
                            if (day.isRestDay) R.color.surface_muted
                            else if (day.completed) R.color.chip_background
                            else R.color.page_background
                        )
                    )
                }
                // A zero width with weight 1 splits the row equally, so seven days each take a
                // seventh of the width.
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply {
                    // Every day whose dayOfWeek is below 7 gets a 4dp gap after it; day 7 gets
                    // none, so the last cell ends flush with the row.
                    marginEnd = if (day.dayOfWeek < 7) dp(4) else 0
                }
            }
            val tv = TextView(ctx).apply {
                text = dayShort
                textSize = 11f
                setTextColor(ContextCompat.getColor(ctx, R.color.text_secondary))
                gravity = Gravity.CENTER
            }
            cell.addView(tv)
            val mark = TextView(ctx).apply {
                // The rest check comes first, so a rest day shows "休" even if it is marked
                // completed.
                text = when {
                    day.isRestDay -> "休"
                    day.completed -> "✓"
                    else -> "·"
                }
                textSize = 13f
                setTextColor(ContextCompat.getColor(
                    ctx,
                    if (day.completed) R.color.brand_orange_600
                    else if (day.isRestDay) R.color.text_tertiary
                    else R.color.brand_blue_500
                ))
                gravity = Gravity.CENTER
            }
            cell.addView(mark)
            binding.layoutOverviewDays.addView(cell)
        }

        // One listener serves both the card and its button, and both open the detail screen for
        // this workbook's id.
        val openDetail = View.OnClickListener {
            WorkbookDetailActivity.start(ctx, workbook.id)
        }
        binding.cardWeeklyOverview.setOnClickListener(openDetail)
        binding.btnOpenOverviewDetail.setOnClickListener(openDetail)
    }

    private fun renderWorkbooksList(workbooks: List<WeeklyWorkbook>) {
        val ctx = requireContext()
        binding.layoutWorkbooksList.removeAllViews()
        if (workbooks.isEmpty()) {
            binding.tvWorkbooksSection.visibility = View.GONE
            return
        }
        binding.tvWorkbooksSection.visibility = View.VISIBLE
        // Cards are built in list order, one per workbook, and tapping a card opens that
        // workbook's detail.
        for (workbook in workbooks) {
            val card = MaterialCardView(ctx).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { bottomMargin = dp(10) }
                setCardBackgroundColor(ContextCompat.getColor(ctx, R.color.card_background))
                radius = resources.getDimension(R.dimen.radius_lg)
                cardElevation = 0f
                setContentPadding(dp(16), dp(14), dp(16), dp(14))
                setOnClickListener { WorkbookDetailActivity.start(ctx, workbook.id) }
            }

            val rootRow = LinearLayout(ctx).apply {
                orientation = LinearLayout.VERTICAL
            }

            val titleRow = LinearLayout(ctx).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
            }
            val tvTitle = TextView(ctx).apply {
                text = workbook.title
                textSize = 16f
                // Passing the current typeface keeps its font family and only adds bold.
                setTypeface(typeface, Typeface.BOLD)
                setTextColor(ContextCompat.getColor(ctx, R.color.text_primary))
                // Weight 1 with zero width lets the title take the leftover space and pushes the
                // ratio to the row's end.
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            }
            titleRow.addView(tvTitle)
            val tvRatio = TextView(ctx).apply {
                // For instance, 3 of 5 training days completed at 60 percent renders "3/5 天 ·
                // 60%".
                text = "${workbook.completedTrainDayCount()}/${workbook.trainDayCount()} 天 · ${workbook.completionPercent()}%"
                textSize = 13f
                setTextColor(ContextCompat.getColor(ctx, R.color.metric_value))
            }
            titleRow.addView(tvRatio)
            rootRow.addView(titleRow)

            val tvMeta = TextView(ctx).apply {
                text = "${workbook.createdDate} · ${workbook.goalSummary}"
                textSize = 13f
                setTextColor(ContextCompat.getColor(ctx, R.color.text_secondary))
                setPadding(0, dp(4), 0, 0)
            }
            rootRow.addView(tvMeta)

            card.addView(rootRow)
            binding.layoutWorkbooksList.addView(card)
        }
    }

    private fun renderAssessmentsList(assessments: List<BaselineAssessment>) {
        val ctx = requireContext()
        binding.layoutAssessmentsList.removeAllViews()
        if (assessments.isEmpty()) {
            binding.tvAssessmentsSection.visibility = View.GONE
            return
        }
        binding.tvAssessmentsSection.visibility = View.VISIBLE

        // Indexing by id lets each assessment find its predecessor within this same list; with
        // duplicate ids, associateBy keeps the last one.
        val byId = assessments.associateBy { it.id }
        for (assessment in assessments) {
            // When the previous id is null or not in the list, prev is null and the card shows no
            // comparison.
            val prev = assessment.previousAssessmentId?.let { byId[it] }
            val diff = if (prev != null) BaselineCalculator.compareRetest(assessment, prev) else null

            val card = MaterialCardView(ctx).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { bottomMargin = dp(10) }
                setCardBackgroundColor(ContextCompat.getColor(ctx, R.color.card_background))
                radius = resources.getDimension(R.dimen.radius_lg)
                cardElevation = 0f
                setContentPadding(dp(16), dp(14), dp(16), dp(14))
            }

            val body = LinearLayout(ctx).apply {
                orientation = LinearLayout.VERTICAL
            }

            val headerRow = LinearLayout(ctx).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
            }
            val tvLevel = TextView(ctx).apply {
                text = "${assessment.date} · ${assessment.level.badgeText}（${assessment.totalScore}分）"
                textSize = 15f
                setTypeface(typeface, Typeface.BOLD)
                setTextColor(ContextCompat.getColor(ctx, R.color.text_primary))
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            }
            headerRow.addView(tvLevel)
            if (diff != null) {
                // Zero and positive deltas get an explicit "+", while negative numbers already
                // carry their minus sign: +5 shows "较上次 +5分", 0 shows "+0分" and -3 shows "-3分".
                val sign = if (diff.scoreDelta >= 0) "+" else ""
                val tvDiff = TextView(ctx).apply {
                    text = "较上次 ${sign}${diff.scoreDelta}分"
                    textSize = 12f
                    // Zero counts as success-coloured, matching the sign rule above.
                    setTextColor(
                        ContextCompat.getColor(
                            ctx,
                            if (diff.scoreDelta >= 0) R.color.success else R.color.warning
                        )
                    )
                    setBackgroundResource(R.drawable.bg_home_chip)
                    setPadding(dp(8), dp(2), dp(8), dp(2))
                }
                headerRow.addView(tvDiff)
            }
            body.addView(headerRow)

            val tvItems = TextView(ctx).apply {
                text = assessment.items.joinToString(" · ") {
                    "${it.itemName} ${it.value}${it.unitSuffix}"
                }
                textSize = 13f
                setTextColor(ContextCompat.getColor(ctx, R.color.text_secondary))
                setPadding(0, dp(6), 0, 0)
            }
            body.addView(tvItems)

            // The per-item change line appears only when there is a comparison that actually has
            // item deltas.
            if (diff != null && diff.itemDeltas.isNotEmpty()) {
                val tvDiffLine = TextView(ctx).apply {
                    text = "复测变化：" +
                        diff.itemDeltas.joinToString(" · ") { "${it.itemName} ${it.formatDelta()}" }
                    textSize = 12f
                    setTextColor(ContextCompat.getColor(ctx, R.color.brand_blue_600))
                    setPadding(0, dp(4), 0, 0)
                }
                body.addView(tvDiffLine)
            }

            // Notes that are null, empty or only whitespace are omitted.
            if (!assessment.note.isNullOrBlank()) {
                val tvNote = TextView(ctx).apply {
                    text = "备注：${assessment.note}"
                    textSize = 12f
                    setTextColor(ContextCompat.getColor(ctx, R.color.text_tertiary))
                    setPadding(0, dp(4), 0, 0)
                }
                body.addView(tvNote)
            }

            // Action row: retest and delete
            val actionRow = LinearLayout(ctx).apply {
                orientation = LinearLayout.HORIZONTAL
                setPadding(0, dp(8), 0, 0)
            }
            val tvRetest = TextView(ctx).apply {
                text = getString(R.string.workbook_retest_action)
                textSize = 13f
                setTextColor(ContextCompat.getColor(ctx, R.color.brand_orange_600))
                setPadding(0, dp(4), dp(16), dp(4))
                // Each card's retest passes its own id, so any past assessment, not just the
                // latest, can be the base of a new test.
                setOnClickListener { openBaselineTest(assessment.id) }
            }
            actionRow.addView(tvRetest)
            val tvDelete = TextView(ctx).apply {
                text = getString(R.string.workbook_delete_action)
                textSize = 13f
                setTextColor(ContextCompat.getColor(ctx, R.color.error))
                setPadding(0, dp(4), dp(8), dp(4))
                setOnClickListener { confirmDeleteAssessment(assessment) }
            }
            actionRow.addView(tvDelete)
            body.addView(actionRow)

            card.addView(body)
            binding.layoutAssessmentsList.addView(card)
        }
    }

    // ─── Actions ────────────────────────────────────────────────────────────

    private fun confirmDeleteAssessment(assessment: BaselineAssessment) {
        // Cancel only closes the dialog; deletion happens only on the positive button.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.workbook_delete_assessment_title)
            .setMessage(getString(R.string.workbook_delete_assessment_msg, assessment.date))
            .setNegativeButton(R.string.common_cancel, null)
            .setPositiveButton(R.string.workbook_delete_action) { _, _ ->
                binding.progressLoading.visibility = View.VISIBLE
                // The owner is read when the button is clicked, which happens while the view is
                // showing the dialog's anchor page.
                viewLifecycleOwner.lifecycleScope.launch {
                    val res = api.deleteBaselineAssessment(assessment.id)
                    // Same guard as in loadDashboard: the delete call suspends, and the view may
                    // be gone when it returns.
                    if (_binding == null || !isAdded) return@launch
                    res.onSuccess {
                        Toast.makeText(requireContext(), R.string.workbook_deleted_toast, Toast.LENGTH_SHORT).show()
                        // On success the reload runs the fetch, whose completion hides the
                        // spinner; the failure branch hides it directly because there is no
                        // reload.
                        loadDashboard()
                    }
                    res.onFailure { err ->
                        binding.progressLoading.visibility = View.GONE
                        Toast.makeText(requireContext(), err.message ?: "删除失败", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            .show()
    }

    private fun openBaselineTest(previousAssessmentId: String? = null) {
        val intent = Intent(requireContext(), BaselineTestActivity::class.java)
        // Without an id the extra is left out entirely, so the activity sees no previous
        // assessment.
        if (previousAssessmentId != null) {
            intent.putExtra(BaselineTestActivity.EXTRA_PREVIOUS_ASSESSMENT_ID, previousAssessmentId)
        }
        startActivity(intent)
    }

    private fun openWorkbookEdit(baselineId: String? = null) {
        val intent = Intent(requireContext(), WorkbookEditActivity::class.java)
        // The baseline id is attached only when a plan is started from an assessment; the
        // empty-state and quick-create paths pass none.
        if (baselineId != null) {
            intent.putExtra(WorkbookEditActivity.EXTRA_BASELINE_ID, baselineId)
        }
        startActivity(intent)
    }

    /**
     * Converts dp to pixels by truncating toward zero: at density 2.75, 10dp gives 27.5, which
     * becomes 27 px.
     */
    private fun dp(value: Int): Int =
        (value * resources.displayMetrics.density).toInt()
}
