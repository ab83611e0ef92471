/*
 * Shows the training record screen. It builds a grid of summary metric tiles in code, wires the
 * search, range, mode and sort controls to RecordViewModel, and redraws everything from each
 * RecordUiState the view model emits. User input goes to view model methods, comes back through
 * uiState, and reaches render, which fills metric values by position, marks the selected buttons
 * and rebuilds the detail list. The binding exists only between onViewCreated and onDestroyView.
 * The grid must be built before the first render, because renderMetrics finds each metric's
 * TextView by its index.
 */
package com.fendenia.sportdiary.ui.main

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.data.train.DateUtils
import com.fendenia.sportdiary.data.train.RecordSort
import com.fendenia.sportdiary.data.train.RecordTimeRange
import com.fendenia.sportdiary.data.train.TrainMode
import com.fendenia.sportdiary.data.train.TrainingRecord
import com.fendenia.sportdiary.databinding.DialogAddRecordBinding
import com.fendenia.sportdiary.databinding.FragmentRecordBinding
import com.fendenia.sportdiary.ui.record.RecordDeleteHelper
import com.fendenia.sportdiary.util.dp
import com.fendenia.sportdiary.util.setTextSizeSp
import kotlin.math.roundToInt

/**
 * 记录模块 Host：
 * 1) 打卡记录列表：指标 / 筛选 / 回顾 / 详情
 * 2) FAB 手动补录弹窗
 * 3) 应用建议后自动跳转到训练模块
 */
class RecordFragment : Fragment(R.layout.fragment_record) {

    /**
     * Nullable backing field, set in onViewCreated and cleared in onDestroyView; the binding
     * getter below throws IllegalStateException if it is used outside that window.
     */
    private var _binding: FragmentRecordBinding? = null
    private val binding: FragmentRecordBinding
        get() = checkNotNull(_binding)

    private val viewModel: RecordViewModel by viewModels()
    /**
     * Value TextViews in tile creation order. Index i here, in metricLabels and in the values list
     * of renderMetrics must all refer to the same metric.
     */
    private val metricValueViews = mutableListOf<TextView>()

    /**
     * The order of this list fixes the tile positions: six labels chunked by COLUMNS = 3 give two
     * rows of three.
     */
    private val metricLabels = listOf(
        R.string.record_metric_sessions,
        R.string.record_metric_floors,
        R.string.record_metric_minutes,
        R.string.record_metric_calories,
        R.string.record_metric_steps,
        R.string.record_metric_pace
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentRecordBinding.bind(view)

        // Runs before uiState is observed, so metricValueViews is already filled when the first
        // state is rendered.
        buildMetricGrid()
        bindFilters()
        bindActions()
        // Hands the view model a map from every TrainMode to its localized label, resolved here
        // because only the fragment reads resources.
        viewModel.bindModeLabels(TrainMode.values().associateWith { getString(it.labelRes) })

        // Observing with viewLifecycleOwner stops callbacks once the view is destroyed, so render
        // never touches a null binding.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            render(state)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the list stays current after returning to this screen.
        viewModel.refresh()
    }

    override fun onDestroyView() {
        // Releases the view references; the fragment itself can outlive its view.
        _binding = null
        super.onDestroyView()
    }

    /** 用代码构建 2x3 指标格，每行不足 COLUMNS 个时用空白占位补齐。 */
    private fun buildMetricGrid() {
        val container = binding.llMetricGrid
        // Clearing both the container and the list keeps view indices aligned if the grid is
        // rebuilt, instead of appending stale TextViews.
        container.removeAllViews()
        metricValueViews.clear()

        val size = resources.getDimensionPixelSize(R.dimen.spacing_sm)
        metricLabels.chunked(COLUMNS).forEachIndexed { rowIndex, rowItems ->
            val row = LinearLayout(requireContext()).apply {
                orientation = LinearLayout.HORIZONTAL
            }
            rowItems.forEachIndexed { columnIndex, labelRes ->
                row.addView(
                    buildMetricTile(labelRes),
                    LinearLayout.LayoutParams(0, WRAP, 1f).apply {
                        // Spacing goes only between tiles, never before the first one in a row.
                        if (columnIndex > 0) marginStart = size
                    }
                )
            }
            // Pads a short last row with weighted blank views so its tiles keep the same width as
            // full rows. For example, seven labels would leave one tile and two spacers in the
            // third row; with six labels this adds nothing.
            repeat(COLUMNS - rowItems.size) {
                row.addView(
                    View(requireContext()),
                    LinearLayout.LayoutParams(0, WRAP, 1f).apply { marginStart = size }
                )
            }
            container.addView(
                row,
                LinearLayout.LayoutParams(MATCH, WRAP).apply {
                    // Vertical gap only from the second row on.
                    if (rowIndex > 0) topMargin = size
                }
            )
        }
    }

    private fun buildMetricTile(labelRes: Int): LinearLayout {
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            background = ContextCompat.getDrawable(context, R.drawable.bg_record_metric)
            setPadding(context.dp(8), context.dp(12), context.dp(8), context.dp(12))
            addView(
                TextView(context).apply {
                    typeface = Typeface.DEFAULT_BOLD
                    setTypeface(typeface, Typeface.BOLD)
                    setTextColor(ContextCompat.getColor(context, R.color.metric_value))
                    // The value text starts empty and is filled by renderMetrics.
                    setTextSizeSp(20f)
                }.also { metricValueViews.add(it) },
                LinearLayout.LayoutParams(WRAP, WRAP)
            )
            addView(
                TextView(context).apply {
                    text = getString(labelRes)
                    setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
                    setTextSizeSp(12f)
                },
                LinearLayout.LayoutParams(WRAP, WRAP).apply { topMargin = context.dp(6) }
            )
        }
    }

    private fun bindFilters() {
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Fires on every edit with the full current text; a null Editable is sent as an
                // empty string.
                viewModel.search(s?.toString().orEmpty())
            }
        })

        // The button's position is used as the RecordTimeRange ordinal, so this list must follow
        // the enum's declaration order; renderFilters maps the ordinal back to the same list.
        bindSingleChoice(listOf(binding.btnRangeWeek, binding.btnRangeMonth, binding.btnRangeAll)) {
            viewModel.selectTimeRange(RecordTimeRange.values()[it])
        }
        binding.btnModeAll.setOnClickListener { viewModel.selectModeFilter(null) }
        binding.btnModeFree.setOnClickListener { viewModel.selectModeFilter(TrainMode.FREE) }
        binding.btnModeTarget.setOnClickListener { viewModel.selectModeFilter(TrainMode.TARGET) }
        // Same position-to-ordinal contract, here for RecordSort.
        bindSingleChoice(listOf(binding.btnSortLatest, binding.btnSortFloors, binding.btnSortFastest)) {
            viewModel.selectSort(RecordSort.values()[it])
        }
    }

    private fun bindActions() {
        binding.btnSummary.setOnClickListener {
            // Clearing the text fires afterTextChanged, so search("") reaches the view model just
            // before resetFilters.
            binding.etSearch.setText("")
            viewModel.resetFilters()
            Toast.makeText(requireContext(), R.string.record_summary_done_toast, Toast.LENGTH_SHORT).show()
        }
        binding.btnAdd.setOnClickListener { showAddDialog() }
        binding.btnAddFromEmpty.setOnClickListener { showAddDialog() }
        binding.btnApplyReview.setOnClickListener { applyReview() }
    }

    private fun render(state: RecordUiState) {
        renderMetrics(state)
        renderFilters(state)
        renderReview(state)
        renderDetail(state)
    }

    private fun renderMetrics(state: RecordUiState) {
        // Must follow the metricLabels order. The pace entry shows the empty placeholder when the
        // summary has no average.
        val values = listOf(
            state.summary.sessions.toString(),
            state.summary.floors.toString(),
            state.summary.minutes.toString(),
            state.summary.calories.toString(),
            state.summary.downSteps.toString(),
            state.summary.avgSecondsPerFloor?.toString() ?: getString(R.string.record_metric_empty)
        )
        // getOrNull skips values with no matching view instead of throwing.
        values.forEachIndexed { index, value -> metricValueViews.getOrNull(index)?.text = value }
    }

    private fun renderFilters(state: RecordUiState) {
        markSelected(listOf(binding.btnRangeWeek, binding.btnRangeMonth, binding.btnRangeAll), state.timeRange.ordinal)
        markSelected(listOf(binding.btnSortLatest, binding.btnSortFloors, binding.btnSortFastest), state.sort.ordinal)
        // Maps the filter to a button position: null goes to All (0), FREE to 1, and any other
        // mode to the TARGET button (2).
        val modeIndex = when (state.modeFilter) {
            null -> 0
            TrainMode.FREE -> 1
            else -> 2
        }
        markSelected(listOf(binding.btnModeAll, binding.btnModeFree, binding.btnModeTarget), modeIndex)
    }

    private fun renderReview(state: RecordUiState) {
        binding.tvReviewBadge.text = state.modeFilter?.let { getString(it.labelRes) } ?: getString(R.string.record_mode_all)
        binding.tvReviewBest.text = getString(R.string.record_review_floors_format, state.review.maxFloors)
        binding.tvReviewFastest.text = state.review.fastestSecondsPerFloor?.let { getString(R.string.record_review_pace_format, it) }
            ?: getString(R.string.record_metric_empty)
        binding.tvReviewAverage.text = getString(R.string.record_review_floors_format, state.review.avgFloors)
        // With no records the hint shows the empty text; otherwise it shows the session count and
        // average floors.
        binding.tvReviewHint.text = if (state.records.isEmpty()) {
            getString(R.string.record_review_empty)
        } else {
            getString(R.string.record_review_summary_format, state.summary.sessions, state.review.avgFloors)
        }
    }

    private fun renderDetail(state: RecordUiState) {
        binding.tvDetailCount.text = getString(R.string.record_detail_count_format, state.summary.sessions)
        binding.cardDetailEmpty.isVisible = state.records.isEmpty()
        binding.cardDetailList.isVisible = state.records.isNotEmpty()
        // When the list is empty, its card is hidden and old rows are left in place; the next
        // non-empty render removes them first.
        if (state.records.isEmpty()) return

        val container = binding.llDetailList
        container.removeAllViews()
        state.records.forEachIndexed { index, record ->
            if (index > 0) {
                container.addView(
                    View(requireContext()),
                    LinearLayout.LayoutParams(MATCH, resources.getDimensionPixelSize(R.dimen.divider_height)).apply {
                        topMargin = resources.getDimensionPixelSize(R.dimen.spacing_sm)
                        bottomMargin = topMargin
                    }
                )
            }
            container.addView(buildDetailRow(record))
        }
    }

    private fun buildDetailRow(record: TrainingRecord): LinearLayout {
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            addView(
                LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(
                        TextView(context).apply {
                            text = getString(R.string.record_detail_row_format, record.floors, record.mode)
                            setTextColor(ContextCompat.getColor(context, R.color.text_primary))
                            setTextSizeSp(15f)
                            typeface = Typeface.DEFAULT_BOLD
                            setTypeface(typeface, Typeface.BOLD)
                        }
                    )
                    addView(
                        TextView(context).apply {
                            text = getString(R.string.home_recent_time_format, DateUtils.format(record.dateEpochDay), record.site)
                            setTextColor(ContextCompat.getColor(context, R.color.text_tertiary))
                            setTextSizeSp(12f)
                        },
                        LinearLayout.LayoutParams(WRAP, WRAP).apply { topMargin = context.dp(4) }
                    )
                },
                LinearLayout.LayoutParams(0, WRAP, 1f)
            )
            addView(
                TextView(context).apply {
                    text = if (record.floors > 0) {
                        // Seconds per floor, rounded and at least 1: 600 s over 40 floors gives
                        // 15, while 1 s over 3 floors rounds to 0 and is raised to 1. The floors >
                        // 0 check avoids dividing by zero.
                        getString(R.string.record_detail_pace_format, (record.durationSeconds.toDouble() / record.floors).roundToInt().coerceAtLeast(1))
                    } else {
                        getString(R.string.record_metric_empty)
                    }
                    setTextColor(ContextCompat.getColor(context, R.color.metric_value))
                    setTextSizeSp(13f)
                },
                LinearLayout.LayoutParams(WRAP, WRAP)
            )
            // Each row gets long-press deletion; after a delete the callback reloads the view
            // model so the list and metrics update.
            RecordDeleteHelper.bindLongPressDelete(this, record) { viewModel.refresh() }
        }
    }

    private fun showAddDialog() {
        val dialogBinding = DialogAddRecordBinding.inflate(LayoutInflater.from(requireContext()))
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.record_add_dialog_title)
            .setView(dialogBinding.root)
            .setNegativeButton(R.string.common_cancel, null)
            .setPositiveButton(R.string.common_save) { _, _ ->
                val floors = dialogBinding.etFloors.readIntOrNull()
                // Floors must parse and lie in 1..9999. Blank, non-numeric, 0 or 10000 only shows
                // a toast, and the dialog still closes because the positive button dismisses it.
                if (floors == null || floors !in MIN_FLOORS..MAX_FLOORS) {
                    Toast.makeText(requireContext(), R.string.record_add_invalid_toast, Toast.LENGTH_SHORT).show()
                    return@setPositiveButton
                }
                // Minutes are optional: a blank or non-numeric entry is passed on as null.
                val durationMinutes = dialogBinding.etMinutes.readIntOrNull()
                val success = viewModel.addRecord(
                    floors,
                    durationMinutes,
                    dialogBinding.etNote.text?.toString().orEmpty()
                )
                // The confirmation toast appears only when addRecord reports success; no toast is
                // shown on failure.
                if (success) {
                    Toast.makeText(requireContext(), getString(R.string.record_add_done_toast, floors), Toast.LENGTH_SHORT).show()
                }
            }
            .show()
    }

    private fun applyReview() {
        // A null plan means there is nothing to apply, so the user stays on this screen.
        val plan = viewModel.generateNextPlan()
        if (plan == null) {
            Toast.makeText(requireContext(), R.string.record_review_apply_empty_toast, Toast.LENGTH_SHORT).show()
            return
        }
        // After the toast, the view switches to the training tab only if the host activity is
        // MainActivity.
        Toast.makeText(requireContext(), getString(R.string.record_review_applied_toast, plan), Toast.LENGTH_SHORT).show()
        (activity as? MainActivity)?.openTrainingTab()
    }

    /**
     * Passes the clicked button's position in the list, not its id, to onClick.
     */
    private fun bindSingleChoice(options: List<Button>, onClick: (Int) -> Unit) {
        options.forEachIndexed { index, button -> button.setOnClickListener { onClick(index) } }
    }

    /**
     * Selects only the button at index; an out-of-range index leaves none selected.
     */
    private fun markSelected(buttons: List<Button>, index: Int) {
        buttons.forEachIndexed { i, button -> button.isSelected = i == index }
    }

    /**
     * Trims the text and returns null for blank input or anything toIntOrNull rejects: " 12 "
     * gives 12, while "12.5" and values beyond the Int range give null.
     */
    private fun EditText.readIntOrNull(): Int? = text?.toString()?.trim()?.takeIf { it.isNotEmpty() }?.toIntOrNull()

    companion object {
        // Tiles per grid row; the same count sets how many padding views a short row needs.
        private const val COLUMNS = 3
        private const val MATCH = LinearLayout.LayoutParams.MATCH_PARENT
        private const val WRAP = LinearLayout.LayoutParams.WRAP_CONTENT
        // Inclusive bounds for the floors entered in the add dialog.
        private const val MIN_FLOORS = 1
        private const val MAX_FLOORS = 9999
    }
}
