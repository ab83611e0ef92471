/*
 * A fragment that holds the form state for one feel entry (feel word, energy, sleepiness, region
 * levels, tags, attached move) and saves it to FeelStore. Other screens pass values in through
 * ShellNav: takeHandoff copies them into the form and clears them, and this runs before every
 * render on resume or when the tab is shown. render rebuilds the form chips, the insight text, the
 * week rhythm row and the filtered timeline from the fields and FeelStore. Every chip tap changes
 * a field and then redraws only the section it belongs to.
 */
package com.fendenia.sportdiary.ui.feel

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

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.data.yue.FeelEntry
import com.fendenia.sportdiary.data.yue.FeelStore
import com.fendenia.sportdiary.data.yue.RecoveryInsights
import com.fendenia.sportdiary.data.yue.YueRegions
import com.fendenia.sportdiary.data.yue.feelWord
import com.fendenia.sportdiary.databinding.FragmentFeelBinding
import com.fendenia.sportdiary.ui.shell.ShellNav
import com.fendenia.sportdiary.ui.shell.bodyStyle
import com.fendenia.sportdiary.ui.shell.dp
import com.fendenia.sportdiary.ui.shell.feelCard
import com.fendenia.sportdiary.ui.shell.textLink
import com.fendenia.sportdiary.util.ShellUi
import java.time.LocalDate

/** 体感志（记录页）：记一条身体感受，看本周洞察、节律与时间线。 */
class FeelFragment : Fragment() {

    /**
     * Not null only between onCreateView and onDestroyView; reading binding outside that window
     * throws through the !!.
     */
    private var _binding: FragmentFeelBinding? = null
    private val binding get() = _binding!!

    /**
     * The grid shows four per row, so these eight codes make two rows of four.
     */
    private val feelCodes = listOf("light", "easy", "steady", "energetic", "tired", "hard", "tight", "sore")
    // 加班 and 失眠 are the tags BreathPlanner reads.
    private val tagOptions = listOf("加班", "失眠", "久坐", "训练后")
    /**
     * A null code means no filtering; every other code is compared with FeelEntry.source in
     * renderTimeline.
     */
    private val sourceFilters = listOf(null to "全部", "manual" to "手记", "stretch" to "拉伸", "breath" to "呼吸")
    /**
     * The order starts on Monday because index i is added as days to FeelStore.weekStart() in
     * renderWeek.
     */
    private val weekDays = listOf("一", "二", "三", "四", "五", "六", "日")

    // Form state; kept here so re-renders on resume or tab switch keep what was picked.
    private var feel = "steady"
    private var energy = 3
    private var sleepiness = 3
    /**
     * Every region starts with a key at level 0, and 0 means not tight. Levels run from 0 to 3,
     * and only levels above 0 are saved.
     */
    private val regions = YueRegions.ALL.associateWith { 0 }.toMutableMap()
    private val tags = mutableSetOf<String>()
    private var source = "manual"
    private var stretchSessionId: String? = null
    private var moveSlug: String? = null
    private var moveName: String? = null
    /**
     * Timeline source filter; null shows all entries.
     */
    private var filter: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFeelBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Only listeners are attached here; the first render happens in onResume, after any handoff
     * has been read.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ShellUi.applyShellInput(binding.etMinutes)
        ShellUi.applyShellInput(binding.etNote)
        binding.btnSaveFeel.setOnClickListener { save() }
        // Removing the attached move affects only the form, so only renderForm runs.
        binding.btnRemoveMove.setOnClickListener {
            moveSlug = null
            moveName = null
            renderForm()
        }
    }

    override fun onResume() {
        super.onResume()
        // The handoff is read before render so that the prefilled values show up in this same
        // render.
        takeHandoff()
        render()
    }

    /** MainActivity switches tabs by hide/show, which does not call onResume. */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The binding check makes this do nothing when there is no view.
        if (!hidden && _binding != null) {
            takeHandoff()
            render()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /** Reads what the stretch player or the move library handed over, once, then resets ShellNav. */
    private fun takeHandoff() {
        // A prefill replaces every region level, and regions missing from the prefill become 0.
        // For example, a prefill of {A: 2} gives A level 2 and sets every other region to 0.
        ShellNav.prefillRegions?.let { pre -> regions.replaceAll { k, _ -> pre[k] ?: 0 } }
        ShellNav.prefillStretchSessionId?.let { stretchSessionId = it }
        // "manual" counts as no handoff, so it never overwrites a source that was handed over
        // earlier.
        if (ShellNav.source != "manual") source = ShellNav.source
        // Slug and name are copied together, so a handoff with only a slug leaves moveName null.
        if (ShellNav.slug != null || ShellNav.name != null) {
            moveSlug = ShellNav.slug
            moveName = ShellNav.name
        }
        // Clearing ShellNav after reading stops the same handoff from being applied again on the
        // next resume or tab show.
        ShellNav.prefillRegions = null
        ShellNav.prefillStretchSessionId = null
        ShellNav.source = "manual"
        ShellNav.slug = null
        ShellNav.name = null
    }

    private fun save() {
        // If minutes are not numeric they become 0, and a blank note becomes null. Only regions
        // above level 0 are kept. Tags follow the tagOptions order, not the order they were
        // tapped.
        FeelStore.add(
            FeelEntry(
                id = FeelStore.newId(),
                date = FeelStore.today(),
                minutes = binding.etMinutes.text.toString().toIntOrNull() ?: 0,
                feel = feel,
                source = source,
                exerciseSlug = moveSlug,
                exerciseName = moveName,
                note = binding.etNote.text.toString().trim().ifBlank { null },
                energy = energy,
                sleepiness = sleepiness,
                regions = regions.filterValues { it > 0 },
                tags = tagOptions.filter { it in tags },
                stretchSessionId = stretchSessionId,
            )
        )
        Toast.makeText(requireContext(), R.string.feel_saved_toast, Toast.LENGTH_SHORT).show()
        // The form goes back to the same defaults the fields are declared with. The region keys
        // stay, with every level set to 0.
        feel = "steady"
        energy = 3
        sleepiness = 3
        regions.replaceAll { _, _ -> 0 }
        tags.clear()
        source = "manual"
        stretchSessionId = null
        moveSlug = null
        moveName = null
        binding.etMinutes.setText("")
        binding.etNote.setText("")
        render()
    }

    private fun render() {
        renderForm()
        // summarize returns null when there is nothing to say, and then the empty-state string is
        // shown instead.
        binding.tvInsight.text = RecoveryInsights.summarize()?.text ?: getString(R.string.feel_insight_empty)
        renderWeek()
        renderTimeline()
    }

    private fun renderForm() {
        // Each tap sets the field and rebuilds the whole form, which moves the selected highlight
        // to the tapped chip.
        fillGrid(binding.feelStateMatrix, feelCodes.map { code ->
            chip(feelWord(code), feel == code) { feel = code; renderForm() }
        }, 4)
        fillRow(binding.energyRow, (1..5).map { v ->
            chip(v.toString(), energy == v) { energy = v; renderForm() }
        })
        fillRow(binding.sleepinessRow, (1..5).map { v ->
            chip(v.toString(), sleepiness == v) { sleepiness = v; renderForm() }
        })
        // Each tap cycles 0→1→2→3→0, the scale the stretch player hands over.
        fillGrid(binding.regionGrid, YueRegions.ALL.map { r ->
            val level = regions[r] ?: 0
            // For example, level 2 shows as selected, and a tap makes it 3. A tap at level 3 gives
            // (3 + 1) % 4 = 0, which clears the region.
            chip("${YueRegions.label(r)} · $level", level > 0) { regions[r] = (level + 1) % 4; renderForm() }
        }, 3)
        // remove returns false when the tag is absent, and then the tag is added, so each tap
        // toggles it.
        fillRow(binding.tagChips, tagOptions.map { t ->
            chip(t, t in tags) { if (!tags.remove(t)) tags.add(t); renderForm() }
        })
        // The move name is preferred over the slug; when both are null the attached-move row is
        // hidden.
        val move = moveName ?: moveSlug
        binding.attachedMoveRow.visibility = if (move != null) View.VISIBLE else View.GONE
        binding.tvAttachedMove.text = move?.let { "已附动作：$it" }
    }

    /** Monday to Sunday of this week, each with its number of entries. */
    private fun renderWeek() {
        // The counts are keyed by the entry's date string. The lookup below uses
        // LocalDate.toString(), which is ISO yyyy-MM-dd, so only dates written in that form are
        // counted.
        val perDay = FeelStore.all().groupingBy { it.date }.eachCount()
        // LocalDate.parse requires the ISO form and throws DateTimeParseException for any other
        // form.
        val start = LocalDate.parse(FeelStore.weekStart())
        binding.weekRhythm.removeAllViews()
        val row = LinearLayout(requireContext())
        // Index 0 is weekStart (Monday) and index 6 is weekStart plus six days, which is Sunday.
        fillRow(row, weekDays.mapIndexed { i, day ->
            val n = perDay[start.plusDays(i.toLong()).toString()] ?: 0
            // A null click handler leaves day cells that cannot be tapped; a day is highlighted
            // once it has at least one entry.
            chip("$day\n$n", n > 0, null)
        })
        binding.weekRhythm.addView(row)
        binding.weekRhythm.addView(TextView(requireContext()).apply {
            text = "本周已记 ${FeelStore.weekCount()}/${FeelStore.goal()} 次"
            bodyStyle()
            setPadding(0, dp(8), 0, 0)
        })
    }

    /**
     * A filter tap redraws only the timeline, so the form and the week row stay as they are.
     */
    private fun renderTimeline() {
        fillRow(binding.filterChips, sourceFilters.map { (code, label) ->
            chip(label, filter == code) { filter = code; renderTimeline() }
        })
        binding.timeline.removeAllViews()
        // Entries stay in the order FeelStore.all() returns them.
        val shown = FeelStore.all().filter { filter == null || it.source == filter }
        if (shown.isEmpty()) {
            binding.timeline.addView(TextView(requireContext()).apply {
                setText(R.string.feel_timeline_empty)
                bodyStyle()
                setPadding(0, dp(8), 0, dp(8))
            })
            // When nothing matches, only the empty-state text is shown.
            return
        }
        shown.forEach { e ->
            val card = feelCard(requireContext(), e).apply {
                // Each card gets its own delete link, aligned to the end, which captures that
                // card's entry.
                addView(textLink(context, "删除") { confirmDelete(e) }.apply { gravity = Gravity.END },
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            }
            binding.timeline.addView(card, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
            ).also { it.bottomMargin = card.dp(10) })
        }
    }

    /**
     * The entry is removed only when the positive button is pressed; cancel does nothing.
     */
    private fun confirmDelete(e: FeelEntry) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.feel_confirm_title)
            .setMessage(R.string.feel_delete_confirm)
            .setNegativeButton(R.string.common_cancel, null)
            .setPositiveButton(R.string.common_confirm) { _, _ ->
                FeelStore.remove(e.id)
                // The dialog can still be open after the view is gone, so the redraw runs only
                // while a binding exists.
                if (_binding != null) render()
            }
            .show()
    }

    /**
     * A null onClick attaches no listener. The selected flag picks both the brand colours and
     * isSelected.
     */
    private fun chip(label: String, selected: Boolean, onClick: (() -> Unit)?): TextView =
        TextView(requireContext()).apply {
            text = label
            gravity = Gravity.CENTER
            textSize = 14f
            setPadding(dp(6), dp(8), dp(6), dp(8))
            isSelected = selected
            background = GradientDrawable().apply {
                cornerRadius = dp(14).toFloat()
                setColor(ContextCompat.getColor(context, if (selected) R.color.brand_blue_500 else R.color.chip_background))
            }
            setTextColor(ContextCompat.getColor(context, if (selected) R.color.text_on_brand else R.color.chip_text))
            if (onClick != null) setOnClickListener { onClick() }
        }

    /** Equal-width cells in one row. */
    private fun fillRow(row: LinearLayout, cells: List<View>) {
        row.removeAllViews()
        cells.forEachIndexed { i, cell ->
            row.addView(cell, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).also {
                if (i > 0) it.marginStart = row.dp(6)
            })
        }
    }

    /**
     * chunked splits the cells into rows. For example, 7 cells with perRow 3 give rows of 3, 3 and
     * 1, and that single cell takes the whole width because its weight is the only one in its row.
     */
    private fun fillGrid(grid: LinearLayout, cells: List<View>, perRow: Int) {
        grid.removeAllViews()
        cells.chunked(perRow).forEachIndexed { i, rowCells ->
            val row = LinearLayout(requireContext())
            fillRow(row, rowCells)
            grid.addView(row, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
            ).also { if (i > 0) it.topMargin = grid.dp(6) })
        }
    }
}
