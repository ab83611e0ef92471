/*
 * Records a baseline test and shows its result on one screen. onCreate reads the optional
 * previous-assessment and workbook ids from the intent and looks up the previous assessment in the
 * local store. setupRetestBanner and buildTestItemRows both read that assessment, so the lookup
 * must come before them. buildTestItemRows creates one card per catalog item and keeps each card's
 * widgets in itemViewHolders. submitBaseline later reads those widgets, sends the values through
 * the api in a coroutine, and hands the saved assessment and an optional comparison to
 * renderSavedResult.
 */
package com.fendenia.sportdiary.ui.workbook

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.card.MaterialCardView
import com.google.android.material.snackbar.Snackbar
import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.data.workbook.BaselineAssessment
import com.fendenia.sportdiary.data.workbook.BaselineCalculator
import com.fendenia.sportdiary.data.workbook.BaselineCatalog
import com.fendenia.sportdiary.data.workbook.BaselineItemSpec
import com.fendenia.sportdiary.data.workbook.MockWorkbookApi
import com.fendenia.sportdiary.data.workbook.RetestComparison
import com.fendenia.sportdiary.data.workbook.WorkbookLocalStore
import com.fendenia.sportdiary.databinding.ActivityBaselineTestBinding
import com.fendenia.sportdiary.util.ShellUi
import com.fendenia.sportdiary.util.SystemBars
import kotlinx.coroutines.launch

/**
 * 基础能力摸底测试页面。
 *
 * 页面分三区：
 * 1. 复测引导卡片（上次摸底信息）
 * 2. 摸底项目列表（每项可勾选是否参与 + 实测数值输入）
 * 3. 测试结果展示区（总分/等级/薄弱项/复测对比/跳转出训练本）
 *
 * 入参 previousAssessmentId 若非空，表示"复测"模式，
 *   标题变为复测标题，显示上次摸底信息和复测对比数据；
 * 入参 workbookId 随提交一并传给接口。
 */
class BaselineTestActivity : AppCompatActivity() {

    /**
     * start adds each extra only when it is non-null. getStringExtra then returns null for a
     * missing extra, and the screen runs in first-test mode.
     */
    companion object {
        const val EXTRA_PREVIOUS_ASSESSMENT_ID = "extra_previous_assessment_id"
        const val EXTRA_WORKBOOK_ID = "extra_workbook_id"

        fun start(context: Context, previousAssessmentId: String? = null, workbookId: String? = null) {
            val intent = Intent(context, BaselineTestActivity::class.java)
            if (previousAssessmentId != null) {
                intent.putExtra(EXTRA_PREVIOUS_ASSESSMENT_ID, previousAssessmentId)
            }
            if (workbookId != null) {
                intent.putExtra(EXTRA_WORKBOOK_ID, workbookId)
            }
            context.startActivity(intent)
        }
    }

    /**
     * The api saves assessments and computes comparisons. The store is used here only to look up
     * the previous assessment by id.
     */
    private val api = MockWorkbookApi.shared
    private val store = WorkbookLocalStore.shared

    private lateinit var binding: ActivityBaselineTestBinding

    /** 复测模式：上一次摸底评估（null 表示首测） */
    private var previousAssessment: BaselineAssessment? = null
    /**
     * The raw id is kept apart from previousAssessment. It is passed to the api even when the
     * store lookup fails, while the title, banner and preselection depend only on the looked-up
     * object.
     */
    private var previousAssessmentId: String? = null
    private var workbookId: String? = null

    /** 每个摸底项目的输入控件引用（用于收集表单数据） */
    private val itemViewHolders = mutableListOf<ItemRowHolder>()

    /**
     * Links a catalog spec to the checkbox and input of its row, so submitBaseline can read the
     * row's state without searching the view tree.
     */
    private data class ItemRowHolder(
        val spec: BaselineItemSpec,
        val checkBox: CheckBox,
        val input: EditText
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(SystemBars) {
            enableEdgeToEdge()
        }

        binding = ActivityBaselineTestBinding.inflate(layoutInflater)
        setContentView(binding.root)

        with(SystemBars) {
            binding.pageHeader.header.applySystemBarInsets(top = true, horizontal = true)
            binding.scrollContainer.applySystemBarInsets(bottom = true, horizontal = true)
        }

        // 解析入参
        previousAssessmentId = intent.getStringExtra(EXTRA_PREVIOUS_ASSESSMENT_ID)
        workbookId = intent.getStringExtra(EXTRA_WORKBOOK_ID)
        // An unknown id leaves previousAssessment null. The page then shows the first-test title,
        // no banner and first-test preselection.
        previousAssessment = previousAssessmentId?.let { store.assessmentById(it) }

        // 页面标题
        binding.pageHeader.tvTitle.setText(
            if (previousAssessment != null) R.string.baseline_retest_title
            else R.string.baseline_page_title
        )

        // Back and close both just finish, and any typed values are discarded.
        binding.pageHeader.ivBack.setOnClickListener { finish() }
        binding.pageHeader.btnClose.setOnClickListener { finish() }

        // 默认日期 = 今天
        binding.etDate.setText(BaselineCalculator.todayString())

        // 复测引导卡片
        setupRetestBanner()

        // 填充摸底项目
        buildTestItemRows()

        // 提交按钮
        binding.btnSaveBaseline.setOnClickListener { submitBaseline() }
    }

    /** 复测引导：显示上次摸底信息 */
    private fun setupRetestBanner() {
        // In first-test mode this returns at once, and the banner keeps the visibility set in the
        // layout.
        val prev = previousAssessment ?: return
        binding.cardRetestBanner.visibility = View.VISIBLE

        // Each item becomes name, a space, then value and unit with no space between them. For
        // example, name "X", value 25 and suffix "个" give "X 25个", and items are joined by " · ".
        val itemsSummary = prev.items.joinToString(" · ") {
            "${it.itemName} ${it.value}${it.unitSuffix}"
        }
        binding.tvRetestPrevInfo.text = buildString {
            append("上次摸底：${prev.date} · ${prev.level.badgeText}（${prev.totalScore}分）\n")
            append(itemsSummary)
        }
    }

    /** 构建摸底输入行（每项：勾选框 + 单位 + 提示 + 输入框） */
    private fun buildTestItemRows() {
        // Clearing both the views and the holders keeps rows and holders in step if this is ever
        // run again, so no stale holder is read on submit.
        binding.layoutTestItems.removeAllViews()
        itemViewHolders.clear()

        // 复测模式下展示上次实测数值
        val prevValues = previousAssessment?.items?.associateBy { it.itemId } ?: emptyMap()

        // index is used only for the first-test default of checking the first three catalog items.
        BaselineCatalog.items.forEachIndexed { index, spec ->
            val prevResult = prevValues[spec.id]

            // 整行容器
            val row = MaterialCardView(this)
            val rowParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            rowParams.bottomMargin = dp(10)
            row.layoutParams = rowParams
            row.setCardBackgroundColor(ContextCompat.getColor(row.context, R.color.card_background))
            row.radius = row.resources.getDimension(R.dimen.radius_lg)
            row.cardElevation = 0f
            row.setContentPadding(dp(14), dp(12), dp(14), dp(12))

            val rowContent = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
            }

            // 项目名称 + 参与开关
            val headerRow = LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
            }
            val checkBox = CheckBox(this).apply {
                // 新摸底默认勾选前 3 项；复测模式仅预选上次参与项（没有上次数据的项默认不选）
                isChecked = if (prevValues.isNotEmpty()) prevResult != null else (index < 3)
                text = "${spec.name}（${spec.category}）"
                textSize = 15f
                setTextColor(ContextCompat.getColor(context, R.color.text_primary))
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            }
            val unitTag = TextView(this).apply {
                text = "单位：${spec.unit.suffix}"
                textSize = 12f
                setTextColor(ContextCompat.getColor(context, R.color.text_tertiary))
            }
            headerRow.addView(checkBox)
            headerRow.addView(unitTag)
            rowContent.addView(headerRow)

            // 提示文案（复测模式追加上次实测数值）
            val hintText = TextView(this).apply {
                text = buildString {
                    append(spec.hint)
                    if (prevResult != null) {
                        append(" · 上次实测：${prevResult.value} ${prevResult.unitSuffix}")
                    }
                }
                textSize = 12f
                setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
                setPadding(dp(4), dp(2), 0, dp(8))
            }
            rowContent.addView(hintText)

            // 实测数值输入框
            val input = EditText(this).apply {
                ShellUi.applyShellInput(this)
                // Only unsigned integers are offered by the keyboard, which matches the
                // toIntOrNull parse on submit.
                inputType = InputType.TYPE_CLASS_NUMBER
                hint = "输入实测${spec.unit.suffix}（如 ${spec.benchmarkBasic}）"
                // The listener below fires only on later changes, so the starting enabled state
                // and alpha are set here from the initial check state.
                isEnabled = checkBox.isChecked
                alpha = if (checkBox.isChecked) 1f else 0.5f
            }

            // 勾选切换时启用/禁用输入框
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                input.isEnabled = isChecked
                input.alpha = if (isChecked) 1f else 0.5f
            }
            rowContent.addView(input)
            row.addView(rowContent)
            binding.layoutTestItems.addView(row)

            // Holders are added in catalog order, so submitted pairs follow the same order.
            itemViewHolders.add(ItemRowHolder(spec, checkBox, input))
        }
    }

    /** 提交摸底 */
    private fun submitBaseline() {
        // 收集入参
        val currentResults = mutableListOf<Pair<String, Int>>()
        // Unchecked rows are skipped even if they contain text. The first checked row with blank
        // or non-integer text shows a toast and aborts, before any api call. If no row is checked,
        // an empty list is still submitted.
        for (holder in itemViewHolders) {
            if (!holder.checkBox.isChecked) continue
            val value = holder.input.text.toString().trim().toIntOrNull()
            if (value == null) {
                Toast.makeText(this, "请填写「${holder.spec.name}」的实测数值", Toast.LENGTH_SHORT).show()
                return
            }
            currentResults.add(holder.spec.id to value)
        }

        // The date text is sent as typed; it is not checked here.
        val assessmentDate = binding.etDate.text.toString().trim()
        // Whitespace-only notes collapse to null, and orEmpty below turns that null into an empty
        // string for the api.
        val note = binding.etNote.text.toString().trim().takeIf { it.isNotBlank() }

        // The spinner is shown and the button disabled until the result arrives, which blocks a
        // second submit while one is running.
        binding.progressSaving.visibility = View.VISIBLE
        binding.btnSaveBaseline.isEnabled = false

        // lifecycleScope cancels this coroutine when the activity is destroyed, so the callbacks
        // below do not run after that.
        lifecycleScope.launch {
            val result = api.saveBaselineAssessment(
                inputs = currentResults,
                date = assessmentDate,
                note = note.orEmpty(),
                workbookId = workbookId,
                previousAssessmentId = previousAssessmentId
            )

            // On success the comparison is fetched by the saved id, and a failed fetch becomes
            // null, which hides the delta list. Both branches re-enable the button, so the user
            // can submit again. RESULT_OK is set only on success.
            result.fold(
                onSuccess = { saved ->
                    val comparison = api.computeRetestComparison(saved.id).getOrNull()
                    binding.progressSaving.visibility = View.GONE
                    binding.btnSaveBaseline.isEnabled = true
                    setResult(RESULT_OK)
                    Snackbar.make(binding.root, R.string.baseline_saved_toast, Snackbar.LENGTH_SHORT).show()
                    renderSavedResult(saved, comparison)
                },
                onFailure = { e ->
                    binding.progressSaving.visibility = View.GONE
                    binding.btnSaveBaseline.isEnabled = true
                    Toast.makeText(this@BaselineTestActivity, e.message ?: "保存失败", Toast.LENGTH_SHORT).show()
                }
            )
        }
    }

    /** 渲染提交后的测试结果区 */
    private fun renderSavedResult(saved: BaselineAssessment, comparison: RetestComparison?) {
        // This can run after every successful submit, so each list is cleared before being filled.
        binding.cardResult.visibility = View.VISIBLE

        // 等级 + 总分
        binding.tvResultLevel.text = "${saved.level.badgeText} · ${saved.totalScore}分"
        binding.tvResultDesc.text = saved.level.description

        // 薄弱项
        binding.layoutResultWeakTags.removeAllViews()
        binding.layoutResultWeakTags.addView(TextView(this).apply {
            // With no weak-point tags, only the label is shown.
            text = "薄弱项识别：${saved.weakPointTags.joinToString("、")}"
            textSize = 13f
            setTextColor(ContextCompat.getColor(context, R.color.brand_orange_700))
        })

        // 复测对比（仅有对比数据时显示）
        binding.layoutResultDeltas.removeAllViews()
        // The delta section appears only when a comparison exists and has at least one item delta.
        // Otherwise it is hidden, including when a comparison has no deltas.
        if (comparison != null && comparison.itemDeltas.isNotEmpty()) {
            binding.layoutResultDeltas.visibility = View.VISIBLE
            binding.layoutResultDeltas.addView(TextView(this).apply {
                text = "历史复测对比（较 ${comparison.previous.date}）："
                textSize = 14f
                setTypeface(typeface, Typeface.BOLD)
                setTextColor(ContextCompat.getColor(context, R.color.text_primary))
                setPadding(0, 0, 0, dp(4))
            })
            for (delta in comparison.itemDeltas) {
                binding.layoutResultDeltas.addView(TextView(this).apply {
                    // For example, previous 20, current 25 and suffix "次" give "• name：20 → 25
                    // 次（…）", where the bracket holds formatDelta's text.
                    text = "• ${delta.itemName}：${delta.previousValue} → ${delta.currentValue} " +
                            "${delta.unitSuffix}（${delta.formatDelta()}）"
                    textSize = 13f
                    // 进步 / 退步 / 持平 分别着色
                    setTextColor(
                        ContextCompat.getColor(
                            context,
                            when {
                                // A positive delta gets the success colour and a negative one the
                                // warning colour. Higher values therefore always count as progress
                                // here.
                                delta.delta > 0 -> R.color.success
                                delta.delta < 0 -> R.color.warning
                                else -> R.color.text_secondary
                            }
                        )
                    )
                    setPadding(0, dp(2), 0, dp(2))
                })
            }
        } else {
            binding.layoutResultDeltas.visibility = View.GONE
        }

        // 跳转按钮
        binding.btnResultCreateWorkbook.setOnClickListener {
            // The saved id is passed to the workbook editor, and this screen finishes so back does
            // not return to it.
            val intent = Intent(this, WorkbookEditActivity::class.java)
            intent.putExtra(WorkbookEditActivity.EXTRA_BASELINE_ID, saved.id)
            startActivity(intent)
            finish()
        }
        binding.btnResultDone.setOnClickListener { finish() }

        // 滚动到结果区
        binding.scrollContainer.post {
            // Run through post so the result card has been laid out after becoming visible, which
            // makes its top value valid.
            binding.scrollContainer.smoothScrollTo(0, binding.cardResult.top)
        }
    }

    /**
     * Converts dp to pixels and truncates. At density 2.75, dp(10) is 27.5, which becomes 27.
     */
    private fun dp(v: Int): Int = (v * resources.displayMetrics.density).toInt()
}
