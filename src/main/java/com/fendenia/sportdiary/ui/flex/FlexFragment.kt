/*
 * A fragment that asks StretchPlanner for tonight's recipe and shows it as a plan card, with scene
 * and duration chips, a step preview, favourites and this week's FeelStore summary. render
 * recomputes the plan from the chosen scene and minutes, this week's region tightness and the last
 * completed recipe, and then redraws every section. It also searches the fitness API's move
 * library; only one library request runs at a time, on the view's lifecycle scope. A picked move
 * is written to ShellNav and the record tab is opened, and the feel page attaches that move to its
 * next entry.
 */
package com.fendenia.sportdiary.ui.flex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.config.AppConfig
import com.fendenia.sportdiary.data.yue.FeelStore
import com.fendenia.sportdiary.data.yue.RecoveryInsights
import com.fendenia.sportdiary.data.yue.StretchCatalog
import com.fendenia.sportdiary.data.yue.StretchPlanRequest
import com.fendenia.sportdiary.data.yue.StretchPlanner
import com.fendenia.sportdiary.data.yue.StretchRecipe
import com.fendenia.sportdiary.data.yue.StretchScenes
import com.fendenia.sportdiary.data.yue.StretchStore
import com.fendenia.sportdiary.databinding.FragmentFlexBinding
import com.fendenia.sportdiary.net.api.ApiConfig
import com.fendenia.sportdiary.net.api.ApiException
import com.fendenia.sportdiary.net.api.FitExercise
import com.fendenia.sportdiary.net.http.NetworkManager
import com.fendenia.sportdiary.ui.main.MainActivity
import com.fendenia.sportdiary.ui.shell.ShellNav
import com.fendenia.sportdiary.ui.shell.applyFlexChip
import com.fendenia.sportdiary.util.ShellUi
import com.fendenia.sportdiary.util.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** 柔韧页：今晚拉伸方案（场景 / 时长 / 换一套 / 步骤预览）、收藏、本周小结、动作库。 */
class FlexFragment : Fragment() {

    /**
     * A scene missing from this map is shown by its raw key, as in renderChips.
     */
    private val sceneLabels = mapOf(
        StretchScenes.BEDTIME to "睡前",
        StretchScenes.NECK_SHOULDER to "肩颈",
        StretchScenes.HIP_LOW to "腰髋",
        StretchScenes.HAMSTRING to "腿后",
        StretchScenes.DESK to "久坐",
        StretchScenes.FULL to "全身",
    )
    private val durations = listOf(5, 8, 12)

    private var _binding: FragmentFlexBinding? = null
    private val binding get() = _binding!!

    /** null: the planner infers the scene from this week's feel entries. */
    private var selectedScene: String? = null
    /**
     * The default of 8 is one of the durations, so one duration chip always starts selected.
     */
    private var selectedMinutes = 8
    private var reason = ""
    /**
     * Set by render, which onViewCreated calls after attaching the listeners and before any tap
     * can read this.
     */
    private lateinit var currentRecipe: StretchRecipe
    private var previewExpanded = false
    /**
     * Holds the running library request so that a new search or dialog can cancel the previous
     * one.
     */
    private var libraryJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFlexBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ShellUi.applyShellInput(binding.etSearch)
        binding.btnStartPlan.setOnClickListener {
            // Plays whichever recipe the card currently shows, including one chosen by shuffle.
            StretchPlayerActivity.start(requireContext(), currentRecipe.id)
        }
        binding.btnShufflePlan.setOnClickListener { shuffle() }
        binding.btnToggleStepPreview.setOnClickListener {
            previewExpanded = !previewExpanded
            renderPreview()
        }
        // Returning true consumes the long click. The toast reads the favourite state again after
        // the toggle instead of assuming it flipped.
        binding.cardPlan.setOnLongClickListener {
            StretchStore.toggleFavorite(currentRecipe.id)
            val faved = StretchStore.isFavorite(currentRecipe.id)
            Toast.makeText(requireContext(), if (faved) "已收藏" else "已取消收藏", Toast.LENGTH_SHORT).show()
            renderFavorites()
            true
        }
        binding.etSearch.setOnEditorActionListener { v, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return@setOnEditorActionListener false
            loadLibrary(v.text.toString())
            true
        }
        binding.btnOpenLibrary.setOnClickListener { openLibrary() }
        binding.btnJumpFeel.setOnClickListener { (activity as? MainActivity)?.openRecordTab() }
        // tab_stats hosts the breath page.
        binding.btnJumpBreath.setOnClickListener { (activity as? MainActivity)?.openReviewTab() }
        render()
        // A blank keyword fills the library preview with the first page of moves.
        loadLibrary("")
    }

    override fun onResume() {
        super.onResume()
        // render asks the planner again, so a shuffled recipe is replaced by the planner's pick on
        // each resume.
        render()
    }

    /** MainActivity switches tabs by hiding and showing, which does not resume the fragment. */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && _binding != null) render()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun render() {
        val tightness = FeelStore.weekRegionTightness()
        // The scene is null unless the user picked one, and then the planner chooses from the
        // tightness map. The last completed recipe is passed in as well.
        val plan = StretchPlanner.tonight(StretchPlanRequest(
            scene = selectedScene,
            minutes = selectedMinutes,
            weekRegionTightness = tightness,
            lastCompletedRecipeId = StretchStore.lastCompletedRecipeId(),
        ))
        currentRecipe = plan.recipe
        reason = plan.reason
        // The badge shows the feel-based label only when no scene is chosen and this week has
        // tightness data.
        binding.tvPlanBadge.setText(
            if (selectedScene == null && tightness.isNotEmpty()) R.string.flex_plan_badge_feel
            else R.string.flex_plan_badge_default
        )
        renderChips()
        renderPlanCard()
        renderFavorites()
        renderSummary()
    }

    private fun renderChips() {
        // Both chip rows are cleared and rebuilt, and each tap goes through render so that the
        // plan follows the new choice.
        binding.scenarioCardsRow.removeAllViews()
        StretchScenes.ALL.forEach { scene ->
            binding.scenarioCardsRow.addView(chip(sceneLabels[scene] ?: scene, scene == selectedScene) {
                // Tapping the chosen scene again hands the choice back to the feel entries.
                selectedScene = if (selectedScene == scene) null else scene
                render()
            })
        }
        binding.durationSegments.removeAllViews()
        // Choosing a duration sets selectedMinutes and plans again through render.
        durations.forEach { minutes ->
            binding.durationSegments.addView(chip(getString(R.string.flex_minutes_format, minutes), minutes == selectedMinutes) {
                selectedMinutes = minutes
                render()
            })
        }
    }

    private fun renderPlanCard() {
        val recipe = currentRecipe
        binding.tvPlanTitle.text = recipe.title
        binding.tvPlanSubtitle.text = reason
        // The minutes shown are estimated by StretchCatalog for the recipe, not taken from
        // selectedMinutes.
        binding.tvPlanMinutes.text = getString(R.string.flex_minutes_format, StretchCatalog.estimatedMinutes(recipe))
        binding.tvPlanMoves.text = recipe.moveIds.size.toString()
        binding.tvPlanRegion.text = recipe.regionLabel
        renderPreview()
    }

    /**
     * The steps are rebuilt even while collapsed, so expanding them only changes visibility.
     */
    private fun renderPreview() {
        binding.tvStepPreviewHeader.setText(
            if (previewExpanded) R.string.flex_preview_collapse else R.string.flex_preview_expand
        )
        binding.tvStepPreviewArrow.text = if (previewExpanded) "▴" else "▾"
        binding.layoutStepPreview.visibility = if (previewExpanded) View.VISIBLE else View.GONE
        binding.layoutStepPreview.removeAllViews()
        // Move ids that StretchCatalog cannot find are dropped before numbering, so the steps are
        // numbered 1, 2, 3 with no gaps.
        currentRecipe.moveIds.mapNotNull { StretchCatalog.move(it) }.forEachIndexed { i, move ->
            val sides = if (move.sides > 1) " × ${move.sides} 侧" else ""
            binding.layoutStepPreview.addView(line("${i + 1}. ${move.name} · ${move.holdSec} 秒$sides\n${move.cue}"))
        }
    }

    private fun shuffle() {
        // Without a chosen scene, the shuffle stays within the current recipe's scene.
        val next = StretchPlanner.shuffle(
            currentId = currentRecipe.id,
            scene = selectedScene ?: currentRecipe.scene,
            minutes = selectedMinutes,
            lastId = StretchStore.lastCompletedRecipeId(),
        )
        // When the planner has no alternative, the current recipe stays and a toast says so.
        if (next == null) {
            Toast.makeText(requireContext(), "暂时没有可换的方案", Toast.LENGTH_SHORT).show()
            return
        }
        currentRecipe = next
        // Only the plan card is redrawn, so the subtitle and the badge keep the values from the
        // last render.
        renderPlanCard()
    }

    private fun renderFavorites() {
        binding.favRow.removeAllViews()
        // Favourite ids that are not in StretchCatalog are dropped; if none remain, a hint is
        // shown.
        val favorites = StretchStore.favorites().mapNotNull { StretchCatalog.recipe(it) }
        if (favorites.isEmpty()) {
            binding.favRow.addView(line("长按方案卡片即可收藏"))
            return
        }
        favorites.forEach { recipe ->
            binding.favRow.addView(chip(recipe.title, false) {
                StretchPlayerActivity.start(requireContext(), recipe.id)
            })
        }
    }

    private fun renderSummary() {
        val week = FeelStore.weekCount()
        binding.tvSummaryWeekCount.text = week.toString()
        binding.tvSummaryProgress.text = "$week/${FeelStore.goal()}"
        binding.tvSummaryMinutes.text = FeelStore.totalMinutes().toString()
        binding.tvSummaryStreak.text = FeelStore.nightStreak().toString()
        // Uses the same summarize call as the feel page, with its own fallback text.
        binding.tvSummaryInsight.text = RecoveryInsights.summarize()?.text ?: "本周再多记几次体感，这里会给出恢复小结"
    }

    /* ============= 动作库（健身接口） ============= */

    private fun loadLibrary(keyword: String) {
        // The loading line appears at once, and the previous request is cancelled before the new
        // one starts.
        binding.libraryPreview.removeAllViews()
        binding.libraryPreview.addView(line(getString(R.string.flex_library_loading)))
        libraryJob?.cancel()
        // The view lifecycle scope cancels this request when the view is destroyed.
        libraryJob = viewLifecycleOwner.lifecycleScope.launch {
            val result = fetchMoves(keyword, PREVIEW_SIZE)
            // Returns without drawing if the binding is gone by the time the result arrives.
            val box = _binding?.libraryPreview ?: return@launch
            box.removeAllViews()
            result.onFailure { box.addView(line("动作库暂时连不上：${it.message}")) }
            result.onSuccess { moves ->
                if (moves.isEmpty()) box.addView(line("没有找到相关动作"))
                moves.forEach { move ->
                    box.addView(line("${moveName(move)} · ${move.muscle.orEmpty()}").apply {
                        setTextColor(ContextCompat.getColor(context, R.color.text_primary))
                        setOnClickListener { pickMove(move) }
                    })
                }
            }
        }
    }

    /**
     * Loads up to LIBRARY_SIZE moves for the current search text and shows them in a list dialog;
     * a failure shows only a toast.
     */
    private fun openLibrary() {
        libraryJob?.cancel()
        libraryJob = viewLifecycleOwner.lifecycleScope.launch {
            val result = fetchMoves(binding.etSearch.text.toString(), LIBRARY_SIZE)
            // The dialog is not shown once the view is gone.
            if (_binding == null) return@launch
            val moves = result.getOrElse {
                Toast.makeText(requireContext(), "动作库暂时连不上：${it.message}", Toast.LENGTH_SHORT).show()
                return@launch
            }
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.move_library_title)
                .setItems(moves.map { moveName(it) }.toTypedArray()) { _, which -> pickMove(moves[which]) }
                .setNegativeButton(R.string.common_close, null)
                .show()
        }
    }

    /** A blank keyword lists the first page of moves; otherwise the names are searched. */
    private suspend fun fetchMoves(keyword: String, size: Int): Result<List<FitExercise>> =
        withContext(Dispatchers.IO) {
            // Every exception, including the ApiException thrown below, ends up as a Result
            // failure instead of being thrown out.
            runCatching {
                val api = NetworkManager.fitnessApi
                val call = if (keyword.isBlank()) {
                    api.exercises(null, null, null, 1, size, AppConfig.PACKAGE_NAME)
                } else {
                    api.search(keyword.trim(), 1, size, AppConfig.PACKAGE_NAME)
                }
                // execute() is a blocking call, which is why this runs on Dispatchers.IO.
                val response = call.execute()
                // A missing body becomes an ApiException that carries the HTTP status code and
                // message.
                val envelope = response.body() ?: throw ApiException(response.code(), response.message())
                // The HTTP call can succeed while the envelope's code reports failure; that case
                // also becomes an ApiException.
                if (!ApiConfig.isSuccessV2(envelope.code)) {
                    throw ApiException(envelope.code, envelope.message.orEmpty())
                }
                // A missing data field becomes an empty list, which the callers show as "no moves
                // found".
                envelope.data.orEmpty()
            }
        }

    /**
     * The Chinese name is tried first, then the name, then the slug, and an empty string is the
     * last fallback.
     */
    private fun moveName(move: FitExercise): String = move.nameZh ?: move.name ?: move.slug.orEmpty()

    /** The feel tab attaches the picked move to the next entry. */
    private fun pickMove(move: FitExercise) {
        // FeelFragment.takeHandoff reads these two fields and then clears them.
        ShellNav.slug = move.slug
        ShellNav.name = moveName(move)
        (activity as? MainActivity)?.openRecordTab()
    }

    /**
     * Unlike the feel page's chip, this one always takes a click handler and wraps its own width
     * with an 8 dp end gap.
     */
    private fun chip(label: String, selected: Boolean, onClick: () -> Unit): TextView =
        TextView(requireContext()).apply {
            text = label
            textSize = 14f
            applyFlexChip(selected)
            setPadding(context.dp(14), context.dp(6), context.dp(14), context.dp(6))
            isSelected = selected
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { marginEnd = context.dp(8) }
            setOnClickListener { onClick() }
        }

    private fun line(value: String): TextView = TextView(requireContext()).apply {
        text = value
        textSize = 13f
        setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
        setPadding(0, context.dp(6), 0, context.dp(6))
    }

    /**
     * PREVIEW_SIZE is the page size for the inline preview, and LIBRARY_SIZE is the page size for
     * the full dialog.
     */
    private companion object {
        const val PREVIEW_SIZE = 5
        const val LIBRARY_SIZE = 30
    }
}
