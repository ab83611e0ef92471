/*
 * Drives a home screen that shows training metrics, a weekly plan and goal, a day-by-day rhythm
 * row, tool shortcuts, templates, a landmark bar and recent records, all taken from the
 * HomeUiState that HomeViewModel emits. Every emission goes through render, which redraws each
 * section. The dynamic rows are cleared before they are rebuilt, so repeated emissions never stack
 * duplicate views. The view model is refreshed whenever the fragment resumes or is shown again.
 * Every way of starting a session (plan, quick buttons, custom input, template cards) ends in
 * loadTraining, which calls the view model and shows a toast. View access through binding is only
 * valid between onViewCreated and onDestroyView.
 */
package com.fendenia.sportdiary.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.data.train.DateUtils
import com.fendenia.sportdiary.data.train.TrainTemplate
import com.fendenia.sportdiary.data.train.TrainingCalculator
import com.fendenia.sportdiary.data.train.TrainingRecord
import com.fendenia.sportdiary.databinding.FragmentHomeBinding
import com.fendenia.sportdiary.ui.assessment.AssessmentActivity
import com.fendenia.sportdiary.ui.record.RecordActivity
import com.fendenia.sportdiary.ui.record.RecordDeleteHelper
import com.fendenia.sportdiary.ui.review.ReviewActivity
import com.fendenia.sportdiary.util.AppPrefs
import com.fendenia.sportdiary.util.ClimbFormat
import com.fendenia.sportdiary.util.dp
import com.fendenia.sportdiary.util.setTextSizeSp

class HomeFragment : Fragment(R.layout.fragment_home) {

    private val viewModel: HomeViewModel by viewModels()

    /**
     * Holds the view binding only while a view exists. It is set in onViewCreated and cleared in
     * onDestroyView, so the fragment does not keep views alive after its view is destroyed.
     */
    private var _binding: FragmentHomeBinding? = null
    /**
     * checkNotNull throws IllegalStateException if this is read outside the view lifecycle, for
     * example from a late callback after onDestroyView.
     */
    private val binding: FragmentHomeBinding
        get() = checkNotNull(_binding)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentHomeBinding.bind(view)
        binding.btnLoadPlan.setOnClickListener {
            // Uses the plan's targetFloors. It does nothing if the LiveData has not emitted yet.
            viewModel.uiState.value?.plan?.let { loadTraining(it.targetFloors) }
        }
        binding.btnQuick10.setOnClickListener { loadTraining(10) }
        binding.btnQuick20.setOnClickListener { loadTraining(20) }
        binding.btnQuick30.setOnClickListener { loadTraining(30) }
        binding.btnQuick50.setOnClickListener { loadTraining(50) }
        binding.btnLoadCustom.setOnClickListener { loadCustomTraining() }
        // The observer is tied to viewLifecycleOwner, so render never runs after _binding has been
        // cleared.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            render(state)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }

    /**
     * A show/hide fragment transaction does not call onResume, so this also refreshes the data
     * when the fragment becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            viewModel.refresh()
        }
    }

    override fun onDestroyView() {
        // Cleared before super so no later code can reach views that are being torn down.
        _binding = null
        super.onDestroyView()
    }

    /**
     * Each call redraws every section from the same state snapshot. The sections are independent,
     * so the order only affects the order in which views are built.
     */
    private fun render(state: HomeUiState) {
        renderMetrics(state)
        renderPlan(state)
        renderGoal(state)
        renderRhythm(state)
        renderQuickTargets()
        renderOverview(state)
        renderLoad(state)
        renderTools(state.toolCount)
        renderTemplates(state.templates)
        renderLandmark(state)
        renderRecent(state)
    }

    private fun renderMetrics(state: HomeUiState) {
        binding.tvWeeklyFloors.text = state.weeklyFloors.toString()
        binding.tvStreakDays.text = state.streakDays.toString()
        binding.tvTotalSessions.text = state.totalSessions.toString()
    }

    private fun renderPlan(state: HomeUiState) {
        val plan = state.plan
        binding.tvSuggestFloors.text = getString(R.string.home_quick_floors_format, plan.suggestFloors)
        binding.tvSuggestMinutes.text = getString(R.string.home_plan_minutes_format, plan.suggestMinutes)
        binding.tvPlanMode.text = plan.mode
        binding.tvPlanAdvice.text = plan.advice
    }

    private fun renderGoal(state: HomeUiState) {
        val goal = state.weeklyGoal
        binding.tvGoalProgress.text = getString(
            R.string.home_goal_progress_format,
            goal.doneFloors,
            goal.goalFloors,
        )
        binding.tvGoalRemain.text = getString(R.string.home_goal_remain_format, goal.remainFloors)
        binding.tvGoalEstimate.text = getString(
            R.string.home_goal_estimate_format,
            goal.estimatedSessions,
        )
        // progressGoal's root holds a progress_fill child, which setProgress resizes in proportion
        // to done over goal.
        binding.progressGoal.root.setProgress(goal.doneFloors, goal.goalFloors)
    }

    /**
     * Builds one equal-width cell per day. weekDayLabels is read by the same index as
     * weekDayEpochDays, so it must be at least as long.
     */
    private fun renderRhythm(state: HomeUiState) {
        val row = binding.llWeekCells
        // Removed first so each render replaces the cells instead of appending another week.
        row.removeAllViews()
        val today = DateUtils.todayEpochDay()
        binding.tvRhythmSessions.text = getString(
            R.string.home_rhythm_sessions_format,
            state.weekSessions,
        )
        state.weekDayEpochDays.forEachIndexed { index, day ->
            val label = state.weekDayLabels[index]
            // A day with no entry in floorsByDay counts as 0 floors and shows the empty-day text.
            val floors = state.floorsByDay[day] ?: 0
            val cell = buildWeekCell(label, floors, isToday = day == today)
            // Width 0 with weight 1 splits the row evenly among the days.
            val lp = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            if (index > 0) {
                lp.marginStart = resources.getDimensionPixelSize(R.dimen.spacing_sm)
            }
            row.addView(cell, lp)
        }
    }

    /**
     * Colour rules: a day with training always uses the on-brand colours. Today only gets the
     * orange label when it has no floors, so training takes precedence over the today highlight.
     */
    private fun buildWeekCell(dayLabel: String, floors: Int, isToday: Boolean): LinearLayout {
        val ctx = requireContext()
        val hasTrain = floors > 0
        val root = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            gravity = android.view.Gravity.CENTER_HORIZONTAL or android.view.Gravity.CENTER_VERTICAL
            val horizontal = ctx.dp(4)
            val vertical = ctx.dp(10)
            setPadding(horizontal, vertical, horizontal, vertical)
            background = ContextCompat.getDrawable(
                ctx,
                if (hasTrain) R.drawable.bg_home_day_cell_active else R.drawable.bg_home_day_cell,
            )
        }
        root.addView(TextView(ctx).apply {
            text = dayLabel
            setTextColor(
                ContextCompat.getColor(
                    ctx,
                    if (hasTrain) R.color.text_on_brand
                    else if (isToday) R.color.brand_orange_600
                    else R.color.text_tertiary,
                ),
            )
            setTextSizeSp(11f)
        })
        root.addView(TextView(ctx).apply {
            text = if (floors > 0) floors.toString() else getString(R.string.home_rhythm_empty_day)
            setTextColor(
                ContextCompat.getColor(
                    ctx,
                    if (hasTrain) R.color.text_on_brand else R.color.text_tertiary,
                ),
            )
            setTextSizeSp(if (floors > 0) 16f else 14f)
            if (floors > 0) {
                setTypeface(typeface, Typeface.BOLD)
            }
        }, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ).apply {
            topMargin = ctx.dp(6)
        })
        return root
    }

    private fun renderQuickTargets() {
        binding.btnLoadCustom.alpha = 1f
    }

    /**
     * Duration is split into whole minutes and leftover seconds; for example, 754 seconds gives 12
     * and 34.
     */
    private fun renderOverview(state: HomeUiState) {
        binding.tvTodayFloors.text = state.todayFloors.toString()
        binding.tvTodayDuration.text = getString(
            R.string.home_overview_duration_format,
            (state.todayDurationSeconds / 60).toInt(),
            (state.todayDurationSeconds % 60).toInt(),
        )
        binding.tvTodayCalories.text = state.todayCalories.toString()
        binding.tvOverviewBadge.setText(
            if (state.todayCheckedIn) R.string.home_overview_checked
            else R.string.home_overview_not_checked,
        )
    }

    private fun renderLoad(state: HomeUiState) {
        binding.tvLoadBadge.setText(
            if (state.hasAnyRecord) R.string.home_load_ready else R.string.home_load_waiting,
        )
        binding.tvLoadHint.setText(
            if (state.hasAnyRecord) R.string.home_load_ready else R.string.home_load_hint,
        )
        binding.tvLoadSessions.text = getString(
            R.string.home_load_sessions_format,
            state.recentSessions,
        )
        binding.tvLoadFloors.text = getString(
            R.string.home_load_floors_format,
            state.recentLoadFloors,
        )
        binding.tvLoadAvg.text = getString(
            R.string.home_quick_floors_format,
            state.recentAvgFloors,
        )
    }

    /**
     * Lays out the six tool tiles as a two-column grid. toolCount is only shown as text and does
     * not limit the tiles.
     */
    private fun renderTools(toolCount: Int) {
        val grid = binding.llToolsGrid
        grid.removeAllViews()
        // Each pair is a label and its click action. The reminder and backup entries only act when
        // the host activity is a MainActivity; otherwise the click does nothing.
        val tools = listOf<Pair<String, () -> Unit>>(
            getString(R.string.home_tool_records) to { openDetail(RecordActivity::class.java) },
            getString(R.string.home_tool_review) to { openDetail(ReviewActivity::class.java) },
            getString(R.string.home_tool_reminder) to { (activity as? MainActivity)?.openSettingsTab() },
            getString(R.string.home_tool_assessment) to { openDetail(AssessmentActivity::class.java) },
            getString(R.string.home_tool_templates) to { loadSuggestedTraining() },
            getString(R.string.home_tool_backup) to { (activity as? MainActivity)?.openSettingsTab(true) },
        )
        binding.tvToolsCount.text = getString(R.string.home_tools_count_format, toolCount)
        val gap = resources.getDimensionPixelSize(R.dimen.spacing_sm)
        // chunked(2) turns the six tiles into three rows; for example, a list of five would give
        // rows of 2, 2 and 1.
        tools.chunked(2).forEachIndexed { rowIndex, rowItems ->
            val row = LinearLayout(requireContext()).apply {
                orientation = LinearLayout.HORIZONTAL
            }
            rowItems.forEach { (label, onClick) ->
                row.addView(
                    buildToolTile(label, onClick),
                    LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f),
                )
            }
            // Pads an odd last row with an empty weighted Space, so its single tile keeps half the
            // width instead of stretching.
            if (rowItems.size < 2) {
                row.addView(
                    Space(requireContext()),
                    LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f),
                )
            }
            grid.addView(
                row,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply {
                    if (rowIndex > 0) topMargin = gap
                },
            )
            // Adds the gap before every column except the first. The cast holds because each child
            // was added with LinearLayout.LayoutParams.
            for (i in 1 until row.childCount) {
                val child = row.getChildAt(i)
                val lp = child.layoutParams as LinearLayout.LayoutParams
                lp.marginStart = gap
                child.layoutParams = lp
            }
        }
    }

    private fun buildToolTile(label: String, onClick: () -> Unit): TextView {
        val ctx = requireContext()
        return TextView(ctx).apply {
            text = label
            gravity = android.view.Gravity.CENTER
            background = ContextCompat.getDrawable(ctx, R.drawable.bg_home_tool_tile)
            setTextColor(ContextCompat.getColor(ctx, R.color.chip_text))
            setTextSizeSp(13f)
            minHeight = resources.getDimensionPixelSize(R.dimen.home_tool_tile_height)
            setPadding(ctx.dp(8), ctx.dp(10), ctx.dp(8), ctx.dp(10))
            isClickable = true
            isFocusable = true
            setOnClickListener { onClick() }
        }
    }

    private fun openDetail(target: Class<out Activity>) {
        startActivity(Intent(requireContext(), target))
    }

    /**
     * Opens training at the plan's suggested floors. It falls back to 10 only when the view model
     * has not emitted a state yet.
     */
    private fun loadSuggestedTraining() {
        val plan = viewModel.uiState.value?.plan
        val target = plan?.suggestFloors ?: TrainingCalculator.DEFAULT_SUGGEST_FLOORS
        (activity as? MainActivity)?.openTrainingWithTarget(target)
    }

    /**
     * Each template becomes a fixed-width card with a start margin on every card but the first.
     * The row is cleared first so repeated renders do not duplicate cards.
     */
    private fun renderTemplates(templates: List<TrainTemplate>) {
        val row = binding.llTemplateRow
        row.removeAllViews()
        templates.forEachIndexed { index, tpl ->
            val card = buildTemplateCard(tpl)
            val lp = LinearLayout.LayoutParams(
                resources.getDimensionPixelSize(R.dimen.home_template_card_width),
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            if (index > 0) {
                lp.marginStart = resources.getDimensionPixelSize(R.dimen.spacing_sm)
            }
            row.addView(card, lp)
        }
    }

    private fun buildTemplateCard(tpl: TrainTemplate): LinearLayout {
        val ctx = requireContext()
        return LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            background = ContextCompat.getDrawable(ctx, R.drawable.bg_home_template_card)
            val pad = ctx.dp(12)
            setPadding(pad, pad, pad, pad)
            isClickable = true
            isFocusable = true
            // Tapping a card loads its floors, following the same path as the quick buttons.
            setOnClickListener { loadTraining(tpl.floors) }
            addView(TextView(ctx).apply {
                text = tpl.name
                setTextColor(ContextCompat.getColor(ctx, R.color.text_primary))
                setTextSizeSp(14f)
                maxLines = 1
                typeface = Typeface.DEFAULT_BOLD
            })
            addView(TextView(ctx).apply {
                text = tpl.summary
                setTextColor(ContextCompat.getColor(ctx, R.color.text_secondary))
                setTextSizeSp(12f)
                maxLines = 1
            }, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                topMargin = ctx.dp(6)
            })
        }
    }

    /**
     * Values are stored in meters and converted for display through ClimbFormat. AppPrefs.usesFeet
     * picks both the conversion and the matching string resource.
     */
    private fun renderLandmark(state: HomeUiState) {
        val landmark = state.landmark
        val useFeet = AppPrefs.usesFeet
        val metersText = ClimbFormat.displayValue(landmark.meters, useFeet)
        val nextText = ClimbFormat.displayValue(landmark.nextTargetMeters, useFeet)
        binding.tvLandmarkMeters.text = getString(
            if (useFeet) R.string.home_landmark_feet_format else R.string.home_landmark_meters_format,
            metersText,
        )
        binding.tvLandmarkProgress.text = getString(
            if (useFeet) R.string.home_landmark_progress_feet_format
            else R.string.home_landmark_progress_format,
            landmark.steps,
            nextText,
        )
        // Forcing the total to at least 1 keeps the coerceIn range on the next line valid and
        // gives setProgress a positive total even when the next target is 0 or negative.
        val safeTarget = landmark.nextTargetMeters.coerceAtLeast(1)
        val climbed = landmark.meters.coerceIn(0, safeTarget)
        binding.progressLandmark.root.setProgress(climbed, safeTarget)
    }

    /**
     * Scales the child with id progress_fill to value/total of this view's width. For example, 30
     * of 50 gives 0.6, so a 400 px container gets a 240 px fill. Values are clamped into 0..total,
     * and a total of 0 or less gives an empty bar. If the view has no progress_fill child, nothing
     * happens.
     */
    private fun View.setProgress(value: Int, total: Int) {
        val ratio = if (total <= 0) 0f else value.coerceIn(0, total).toFloat() / total.toFloat()
        val fill = findViewById<View>(R.id.progress_fill) ?: return
        if (width > 0) {
            applyProgress(this, fill, ratio)
        } else {
            // Wait for the first layout pass so the container width is known.
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
                ) {
                    // The listener removes itself on the first layout that has a real width, so
                    // the fill is applied once and does not re-run on later layouts.
                    if (v.width > 0) {
                        v.removeOnLayoutChangeListener(this)
                        applyProgress(v, fill, ratio)
                    }
                }
            })
        }
    }

    /**
     * Sets only the fill's width. Reassigning layoutParams triggers a new layout, so the change
     * shows up.
     */
    private fun applyProgress(parent: View, fill: View, ratio: Float) {
        val lp = fill.layoutParams
        lp.width = (parent.width * ratio).toInt()
        fill.layoutParams = lp
    }

    /**
     * When the list is empty, the empty card is shown and the function returns before touching
     * llRecentList, so its old rows stay there but hidden.
     */
    private fun renderRecent(state: HomeUiState) {
        val list = state.recentRecords
        binding.cardRecentEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        binding.cardRecentList.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
        if (list.isEmpty()) return
        val container = binding.llRecentList
        container.removeAllViews()
        // A divider goes before every row except the first, so n records produce n-1 dividers.
        list.forEachIndexed { index, record ->
            if (index > 0) {
                val divider = View(requireContext()).apply {
                    val lp = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        resources.getDimensionPixelSize(R.dimen.divider_height),
                    )
                    lp.topMargin = resources.getDimensionPixelSize(R.dimen.spacing_sm)
                    lp.bottomMargin = resources.getDimensionPixelSize(R.dimen.spacing_sm)
                    layoutParams = lp
                }
                container.addView(divider)
            }
            container.addView(buildRecentRow(record))
        }
    }

    /**
     * The left column takes the leftover width through weight 1, and the duration on the right
     * wraps its text, so long site names cannot push the duration off screen.
     */
    private fun buildRecentRow(record: TrainingRecord): LinearLayout {
        val ctx = requireContext()
        val row = LinearLayout(ctx).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = android.view.Gravity.CENTER_VERTICAL
        }
        val left = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(ctx).apply {
                text = getString(R.string.home_recent_item_format, record.floors, record.mode)
                setTextColor(ContextCompat.getColor(ctx, R.color.text_primary))
                setTextSizeSp(15f)
                typeface = Typeface.DEFAULT_BOLD
            })
            addView(TextView(ctx).apply {
                // dateEpochDay is formatted by DateUtils and shown together with the record's site
                // in one line.
                text = getString(
                    R.string.home_recent_time_format,
                    DateUtils.format(record.dateEpochDay),
                    record.site,
                )
                setTextColor(ContextCompat.getColor(ctx, R.color.text_tertiary))
                setTextSizeSp(12f)
            }, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                topMargin = ctx.dp(4)
            })
        }
        val right = TextView(ctx).apply {
            text = getString(
                R.string.home_overview_duration_format,
                (record.durationSeconds / 60).toInt(),
                (record.durationSeconds % 60).toInt(),
            )
            setTextColor(ContextCompat.getColor(ctx, R.color.text_secondary))
            setTextSizeSp(13f)
        }
        row.addView(left, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(right, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ))
        // A long press can delete this record. The callback refreshes the view model so the list
        // and totals are recomputed after a deletion.
        RecordDeleteHelper.bindLongPressDelete(row, record) { viewModel.refresh() }
        return row
    }

    /**
     * The shared end point for every way of starting a session: the view model gets the floor
     * count, and a short toast confirms the number that was loaded.
     */
    private fun loadTraining(floors: Int) {
        viewModel.loadTraining(floors)
        Toast.makeText(
            requireContext(),
            getString(R.string.home_quick_loaded_toast, floors),
            Toast.LENGTH_SHORT,
        ).show()
    }

    private fun loadCustomTraining() {
        // Trims the input and parses it as an Int; for example, " 25 " becomes 25. Blank,
        // non-numeric or overflowing text becomes null.
        val floors = binding.etCustomFloors.text?.toString()?.trim()?.toIntOrNull()
        // Rejects null and anything outside 1..9999, so "0", "-3" and "10000" all show the invalid
        // toast and leave the field as it is.
        if (floors == null || floors !in MIN_FLOORS..MAX_FLOORS) {
            Toast.makeText(requireContext(), R.string.home_quick_invalid_toast, Toast.LENGTH_SHORT).show()
            return
        }
        // The field is cleared only after a valid value, so bad input stays visible for the user
        // to correct.
        binding.etCustomFloors.setText("")
        loadTraining(floors)
    }

    /**
     * Inclusive bounds for the custom floor input that loadCustomTraining checks.
     */
    companion object {
        private const val MIN_FLOORS = 1
        private const val MAX_FLOORS = 9999
    }
}
