/*
 * Provides the screen that creates a new weekly workbook or edits an existing one, then saves it
 * through the shared workbook API. onCreate reads an optional workbook id and baseline id from the
 * intent, picks the linked baseline assessment, and seeds the `days` list from the existing
 * workbook, a baseline suggestion or an empty week. `days` is the only edited state for the day
 * plans. Every switch toggle, focus-title edit, exercise add or exercise removal writes a copied
 * DayTrainingPlan back into it by index, and every change except typing also rebuilds the editor
 * through renderDaysEditor. saveWorkbook sends the title, goal, baseline id and days inside
 * lifecycleScope and closes the screen on success.
 */
package com.fendenia.sportdiary.ui.workbook

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.switchmaterial.SwitchMaterial
import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.data.workbook.BaselineAssessment
import com.fendenia.sportdiary.data.workbook.BaselineCalculator
import com.fendenia.sportdiary.data.workbook.BaselineCatalog
import com.fendenia.sportdiary.data.workbook.DayTrainingPlan
import com.fendenia.sportdiary.data.workbook.MockWorkbookApi
import com.fendenia.sportdiary.data.workbook.WorkbookExerciseTarget
import com.fendenia.sportdiary.data.workbook.WorkbookLocalStore
import com.fendenia.sportdiary.databinding.ActivityWorkbookEditBinding
import com.fendenia.sportdiary.util.ShellUi
import com.fendenia.sportdiary.util.SystemBars
import kotlinx.coroutines.launch

/**
 * Launched through the companion start(); which extras are passed decides whether the screen
 * edits, creates from a baseline suggestion, or creates from an empty week.
 */
class WorkbookEditActivity : AppCompatActivity() {

    private lateinit var binding: ActivityWorkbookEditBinding
    /**
     * api is used only to save, while store serves every lookup by id and issues fresh ids for
     * added exercises.
     */
    private val api = MockWorkbookApi.shared
    private val store = WorkbookLocalStore.shared

    /**
     * Null means a new workbook is being created; saveWorkbook also checks it to decide whether to
     * open the detail screen after saving.
     */
    private var editingWorkbookId: String? = null
    /**
     * Stays null when no baseline is found at all; the baseline section then hides the autofill
     * button and the save sends a null baseline id.
     */
    private var linkedBaseline: BaselineAssessment? = null
    /**
     * Positions match the rendered day cards one to one, because every listener built in
     * renderDaysEditor reads and writes this list by the index it captured.
     */
    private var days: MutableList<DayTrainingPlan> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(SystemBars) { enableEdgeToEdge() }
        binding = ActivityWorkbookEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        with(SystemBars) {
            binding.pageHeader.header.applySystemBarInsets(top = true, horizontal = true)
            binding.scrollContainer.applySystemBarInsets(bottom = true, horizontal = true)
        }

        // A missing extra yields null, which selects create mode.
        editingWorkbookId = intent.getStringExtra(EXTRA_WORKBOOK_ID)
        val baselineExtra = intent.getStringExtra(EXTRA_BASELINE_ID)
        val existing = editingWorkbookId?.let { store.workbookById(it) }
        // Lookup order: an explicit baseline extra first, then the baseline stored on the edited
        // workbook, then the latest assessment. For example, editing a workbook with no stored
        // baseline and no extra falls back to latestAssessment().
        linkedBaseline = baselineExtra?.let { store.assessmentById(it) }
            ?: existing?.linkedBaselineId?.let { store.assessmentById(it) }
            ?: store.latestAssessment()

        // The header title depends on whether the id resolved to a stored workbook, not just on
        // whether an id was passed.
        binding.pageHeader.tvTitle.setText(
            if (existing != null) R.string.workbook_edit_title_modify
            else R.string.workbook_edit_title_new,
        )
        binding.pageHeader.ivBack.setOnClickListener { finish() }
        binding.pageHeader.btnClose.setOnClickListener { finish() }

        // An existing workbook's own days, title and goal always win over any baseline suggestion.
        if (existing != null) {
            binding.etWorkbookTitle.setText(existing.title)
            binding.etWorkbookGoal.setText(existing.goalSummary)
            days = existing.days.toMutableList()
        } else {
            // Starts from an empty week, so a new workbook always has day cards even without a
            // baseline.
            days = BaselineCatalog.emptyWeekDays().toMutableList()
            val baseline = linkedBaseline
            // Suggested days and default texts are applied only when a baseline id was passed
            // explicitly. A baseline reached through the latestAssessment() fallback is only
            // shown, and it is applied only if the user taps autofill.
            if (baselineExtra != null && baseline != null) {
                days = BaselineCalculator.buildSuggestedWeekDays(baseline).toMutableList()
                binding.etWorkbookTitle.setText("恒步体能周训练册")
                binding.etWorkbookGoal.setText(
                    "针对 ${baseline.weakPointTags.joinToString("、")} 进行周期强化",
                )
            }
        }

        // Must run after `days` is chosen, because renderDaysEditor builds its cards from the
        // current list.
        bindBaselineSection()
        renderDaysEditor()

        binding.btnSaveWorkbook.setOnClickListener { saveWorkbook() }
    }

    /**
     * Shows the linked baseline summary and wires the autofill button, or hides that button when
     * there is nothing to fill from.
     */
    private fun bindBaselineSection() {
        val baseline = linkedBaseline
        if (baseline == null) {
            binding.tvLinkedBaseline.text = getString(R.string.workbook_edit_no_baseline)
            binding.btnAutofillFromBaseline.visibility = View.GONE
            return
        }

        binding.tvLinkedBaseline.text =
            "已关联摸底：${baseline.level.badgeText}（${baseline.totalScore}分）· ${baseline.weakPointTags.joinToString("、")}"
        binding.btnAutofillFromBaseline.visibility = View.VISIBLE
        binding.btnAutofillFromBaseline.setOnClickListener {
            // Autofill replaces the whole week, discarding any day edits already made, but it
            // fills the title and goal only when they are blank or whitespace, so typed text is
            // kept.
            days = BaselineCalculator.buildSuggestedWeekDays(baseline).toMutableList()
            if (binding.etWorkbookTitle.text.toString().trim().isEmpty()) {
                binding.etWorkbookTitle.setText("恒步体能周训练册")
            }
            if (binding.etWorkbookGoal.text.toString().trim().isEmpty()) {
                binding.etWorkbookGoal.setText(
                    "围绕 ${baseline.weakPointTags.joinToString("、")} 提升耐力与力量",
                )
            }
            renderDaysEditor()
            Toast.makeText(this, R.string.workbook_edit_autofilled_toast, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Rebuilds the entire editor from `days`. It clears all child views first, so repeated calls
     * never duplicate cards. For each day it adds a header row with a label, a status text and a
     * switch, then either the focus field, one row per exercise and an add link, or a rest note.
     */
    private fun renderDaysEditor() {
        binding.layoutDaysEditor.removeAllViews()
        // Each listener below captures this index, which stays valid only because the list is
        // never reordered and every structural change triggers a full rebuild.
        days.forEachIndexed { index, day ->
            binding.layoutDaysEditor.addView(
                MaterialCardView(this).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                    ).apply { bottomMargin = dp(10) }
                    setCardBackgroundColor(ContextCompat.getColor(context, R.color.card_background))
                    radius = resources.getDimension(R.dimen.radius_lg)
                    cardElevation = 0f
                    setContentPadding(dp(14), dp(12), dp(14), dp(12))
                    addView(
                        LinearLayout(this@WorkbookEditActivity).apply {
                            orientation = LinearLayout.VERTICAL
                            addView(
                                LinearLayout(this@WorkbookEditActivity).apply {
                                    orientation = LinearLayout.HORIZONTAL
                                    gravity = Gravity.CENTER_VERTICAL
                                    addView(
                                        TextView(this@WorkbookEditActivity).apply {
                                            text = day.dayLabel
                                            textSize = 16f
                                            setTypeface(typeface, Typeface.BOLD)
                                            setTextColor(ContextCompat.getColor(context, R.color.text_primary))
                                            // Zero width with weight 1 lets the day label take all
                                            // the row width left over by the status text and the
                                            // switch.
                                            layoutParams = LinearLayout.LayoutParams(
                                                0,
                                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                                1f,
                                            )
                                        },
                                    )
                                    addView(
                                        TextView(this@WorkbookEditActivity).apply {
                                            text = if (day.isRestDay) "休息日" else "训练日"
                                            textSize = 12f
                                            setTextColor(
                                                ContextCompat.getColor(
                                                    context,
                                                    if (day.isRestDay) R.color.text_tertiary else R.color.brand_orange_600,
                                                ),
                                            )
                                            setPadding(0, 0, dp(8), 0)
                                        },
                                    )
                                    addView(
                                        SwitchMaterial(this@WorkbookEditActivity).apply {
                                            // The switch is on for training days, so the stored
                                            // rest flag is its inverse.
                                            isChecked = !day.isRestDay
                                            // Turning the switch off stores the rest-day focus
                                            // label. Turning it on restores a default training
                                            // title only if the focus still holds that rest label;
                                            // otherwise a custom title typed earlier is kept. The
                                            // rebuild is needed to swap between the exercise
                                            // section and the rest note.
                                            setOnCheckedChangeListener { _, isChecked ->
                                                days[index] = days[index].copy(
                                                    isRestDay = !isChecked,
                                                    focusTitle = if (!isChecked) "主动恢复休息" else
                                                        if (days[index].focusTitle == "主动恢复休息") "综合体能训练" else days[index].focusTitle,
                                                )
                                                renderDaysEditor()
                                            }
                                        },
                                    )
                                },
                            )

                            // Only training days show the focus field and exercises. Exercises
                            // kept on a rest day stay in `days` and are saved, just not displayed.
                            if (!day.isRestDay) {
                                addView(
                                    EditText(this@WorkbookEditActivity).apply {
                                        ShellUi.applyShellInput(this)
                                        hint = "今日训练主题（如 上肢与核心）"
                                        setText(day.focusTitle)
                                        // Updates `days` without rebuilding, since rebuilding here
                                        // would replace the EditText being typed in on every
                                        // keystroke.
                                        addTextChangedListener(object : TextWatcher {
                                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                                            override fun afterTextChanged(s: Editable?) {
                                                // A null Editable is stored as an empty focus title.
                                                days[index] = days[index].copy(focusTitle = s?.toString().orEmpty())
                                            }
                                        })
                                    },
                                    LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                    ).apply { topMargin = dp(8) },
                                )

                                // exIndex is the exercise's position at render time and is what
                                // the remove action deletes by.
                                day.exercises.forEachIndexed { exIndex, target ->
                                    addView(
                                        LinearLayout(this@WorkbookEditActivity).apply {
                                            orientation = LinearLayout.HORIZONTAL
                                            gravity = Gravity.CENTER_VERTICAL
                                            setPadding(dp(10), dp(8), dp(10), dp(8))
                                            setBackgroundResource(R.drawable.bg_input_field)
                                            addView(
                                                TextView(this@WorkbookEditActivity).apply {
                                                    text = "${target.name} · ${target.targetSets}组 × ${target.targetReps}${target.unitSuffix}"
                                                    textSize = 14f
                                                    setTextColor(ContextCompat.getColor(context, R.color.text_primary))
                                                    layoutParams = LinearLayout.LayoutParams(
                                                        0,
                                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                                        1f,
                                                    )
                                                },
                                            )
                                            addView(
                                                TextView(this@WorkbookEditActivity).apply {
                                                    text = "移除"
                                                    textSize = 12f
                                                    setTextColor(ContextCompat.getColor(context, R.color.error))
                                                    setPadding(dp(8), dp(4), dp(4), dp(4))
                                                    // Removal works on a copy of the exercise list,
                                                    // writes a new day object, then rebuilds. The
                                                    // rebuild is needed because later rows' exIndex
                                                    // values shift down by one.
                                                    setOnClickListener {
                                                        val mutable = days[index].exercises.toMutableList()
                                                        mutable.removeAt(exIndex)
                                                        days[index] = days[index].copy(exercises = mutable)
                                                        renderDaysEditor()
                                                    }
                                                },
                                            )
                                        },
                                        LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT,
                                        ).apply { topMargin = dp(8) },
                                    )
                                }

                                addView(
                                    TextView(this@WorkbookEditActivity).apply {
                                        text = "+ 添加目标动作"
                                        textSize = 14f
                                        setTextColor(ContextCompat.getColor(context, R.color.brand_orange_600))
                                        setPadding(0, dp(10), 0, dp(2))
                                        setOnClickListener { showAddExerciseDialog(index) }
                                    },
                                )
                            } else {
                                addView(
                                    TextView(this@WorkbookEditActivity).apply {
                                        text = "当天安排主动休息，可搭配拉伸或呼吸恢复"
                                        textSize = 12f
                                        setTextColor(ContextCompat.getColor(context, R.color.text_tertiary))
                                        setPadding(0, dp(4), 0, 0)
                                    },
                                )
                            }
                        },
                    )
                },
            )
        }
    }

    /**
     * Lists every built-in preset followed by one extra custom entry, so a tapped position equal
     * to presets.size means custom. With 5 presets, the labels number 6 and position 5 opens the
     * custom dialog.
     */
    private fun showAddExerciseDialog(dayIndex: Int) {
        val presets = BaselineCatalog.builtInExerciseLibrary
        val labels = presets.map { "${it.name}（${it.targetSets}组 × ${it.targetReps}${it.unitSuffix}）" }
            .toMutableList()
        labels.add("自定义动作…")

        MaterialAlertDialogBuilder(this)
            .setTitle("${days[dayIndex].dayLabel} · 添加目标动作")
            .setItems(labels.toTypedArray()) { _, which ->
                if (which < presets.size) {
                    // Each added preset is copied with a fresh id from the store, so adding the
                    // same preset twice gives two separately removable targets.
                    val target = presets[which].copy(id = store.newId())
                    val updated = days[dayIndex].exercises + target
                    days[dayIndex] = days[dayIndex].copy(exercises = updated)
                    renderDaysEditor()
                } else {
                    showCustomExerciseDialog(dayIndex)
                }
            }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    /**
     * Builds an ad hoc form for name, sets, amount and unit, and appends the target to the chosen
     * day only if the values pass validation.
     */
    private fun showCustomExerciseDialog(dayIndex: Int) {
        val container = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(16), dp(8), dp(16), 0)
        }
        val nameInput = EditText(this).apply {
            ShellUi.applyShellInput(this)
            hint = "动作名称（如 波比跳）"
        }
        // The sets and amount fields are prefilled with 3 and 15, which are valid defaults.
        val setsInput = EditText(this).apply {
            ShellUi.applyShellInput(this)
            hint = "目标组数（如 3）"
            inputType = android.text.InputType.TYPE_CLASS_NUMBER
            setText("3")
        }
        val repsInput = EditText(this).apply {
            ShellUi.applyShellInput(this)
            hint = "每组次数或秒数（如 15）"
            inputType = android.text.InputType.TYPE_CLASS_NUMBER
            setText("15")
        }
        // A reference to the seconds option is kept so the unit can be read later; the count
        // option is checked by default, so exactly one unit is always selected.
        val secondsButton = RadioButton(this).apply { text = "秒" }
        val unitGroup = RadioGroup(this).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(RadioButton(this@WorkbookEditActivity).apply {
                text = "次"
                isChecked = true
            })
            addView(secondsButton)
        }
        container.addView(nameInput)
        container.addView(setsInput, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            topMargin = dp(8)
        })
        container.addView(repsInput, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            topMargin = dp(8)
        })
        container.addView(unitGroup, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            topMargin = dp(8)
        })

        MaterialAlertDialogBuilder(this)
            .setTitle("自定义目标动作")
            .setView(container)
            .setNegativeButton(R.string.common_cancel, null)
            .setPositiveButton("添加") { _, _ ->
                val name = nameInput.text.toString().trim()
                // Empty or non-numeric text becomes 0, which then fails the range check below, so
                // unparsable input never produces a target.
                val sets = setsInput.text.toString().toIntOrNull() ?: 0
                val reps = repsInput.text.toString().toIntOrNull() ?: 0
                val unit = if (secondsButton.isChecked) "秒" else "次"
                // Rules: a non-blank name, 1 to 30 sets, and 1 to 999 reps or seconds. For
                // example, sets 0 or reps 1000 shows the toast and the target is not added.
                if (name.isEmpty() || sets !in 1..30 || reps !in 1..999) {
                    Toast.makeText(this@WorkbookEditActivity, "请填写有效动作名、组数（1~30）和目标量", Toast.LENGTH_SHORT).show()
                    return@setPositiveButton
                }
                val target = WorkbookExerciseTarget(
                    id = store.newId(),
                    name = name,
                    targetSets = sets,
                    targetReps = reps,
                    unitSuffix = unit,
                )
                // Appends to the end of the day's list and rebuilds so the new row appears.
                days[dayIndex] = days[dayIndex].copy(
                    exercises = days[dayIndex].exercises + target,
                )
                renderDaysEditor()
            }
            .show()
    }

    /**
     * Reads the title and goal as typed, without trimming or a blank check, and sends them with
     * the current days to the API.
     */
    private fun saveWorkbook() {
        val title = binding.etWorkbookTitle.text.toString()
        val goal = binding.etWorkbookGoal.text.toString()
        // Shows progress and disables the button so a second tap cannot start a parallel save
        // while this one is pending.
        binding.progressSaving.visibility = View.VISIBLE
        binding.btnSaveWorkbook.isEnabled = false

        // lifecycleScope ties the coroutine to this activity, so the save's callbacks do not run
        // after the activity is destroyed.
        lifecycleScope.launch {
            // A null workbookId is passed through for a new workbook; the returned Result is
            // handled by onSuccess and onFailure.
            api.saveWeeklyWorkbook(
                workbookId = editingWorkbookId,
                title = title,
                goalSummary = goal,
                linkedBaselineId = linkedBaseline?.id,
                days = days,
            ).onSuccess { workbook ->
                binding.progressSaving.visibility = View.GONE
                binding.btnSaveWorkbook.isEnabled = true
                Toast.makeText(this@WorkbookEditActivity, R.string.workbook_saved_toast, Toast.LENGTH_SHORT).show()
                // Tells a caller that used a result contract that the workbook changed.
                setResult(RESULT_OK)
                // Only a newly created workbook opens its detail screen, using the id returned by
                // the save; an edit just closes and returns to the caller.
                if (editingWorkbookId == null) {
                    WorkbookDetailActivity.start(this@WorkbookEditActivity, workbook.id)
                }
                finish()
            }.onFailure { error ->
                binding.progressSaving.visibility = View.GONE
                binding.btnSaveWorkbook.isEnabled = true
                // Falls back to a fixed message when the error has no message.
                Toast.makeText(
                    this@WorkbookEditActivity,
                    error.message ?: "保存失败",
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }
    }

    /**
     * Converts dp to pixels and truncates the result; at density 2.75, dp(10) is 27.5, which
     * becomes 27.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    companion object {
        const val EXTRA_WORKBOOK_ID = "extra_workbook_id"
        const val EXTRA_BASELINE_ID = "extra_baseline_id"

        // Omitting both ids opens create mode with an empty week, or with a shown-only latest
        // baseline if one exists. Passing baselineId without workbookId creates from that
        // baseline's suggested week.
        fun start(context: Context, workbookId: String? = null, baselineId: String? = null) {
            context.startActivity(
                Intent(context, WorkbookEditActivity::class.java).apply {
                    // Null ids are skipped rather than put as extras, so getStringExtra in
                    // onCreate reads them back as null.
                    workbookId?.let { putExtra(EXTRA_WORKBOOK_ID, it) }
                    baselineId?.let { putExtra(EXTRA_BASELINE_ID, it) }
                },
            )
        }
    }
}
