/*
 * Shows the numbers from a finished workout and saves them with a chosen feel level and a note.
 * The caller builds the launch Intent with newIntent, which flattens a CheckInPayload into extras,
 * and onCreate rebuilds it with readPayload before anything else reads it. Feel buttons and the
 * note go to CheckInViewModel, whose uiState drives the buttons' selected look. Saving pushes the
 * note, saves the payload, shows a toast and returns RESULT_OK with a checked flag before closing.
 */
package com.fendenia.sportdiary.ui.session

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.databinding.ActivityCheckInBinding
import com.fendenia.sportdiary.util.SystemBars

// CheckInActivity 负责展示本次锻炼结果，并允许用户补充体感和备注后保存。
class CheckInActivity : AppCompatActivity() {
    private lateinit var binding: ActivityCheckInBinding
    /**
     * Assigned in onCreate before the click handlers are bound, so save always has it.
     */
    private lateinit var payload: CheckInPayload
    private val viewModel: CheckInViewModel by viewModels()

    companion object {
        // Public because the caller reads this boolean from the returned result Intent.
        const val EXTRA_CHECKED = "extra_checked"
        private const val EXTRA_FLOORS = "extra_floors"
        private const val EXTRA_DURATION_SECONDS = "extra_duration_seconds"
        private const val EXTRA_SETS = "extra_sets"
        private const val EXTRA_TOTAL_SETS = "extra_total_sets"
        // Intent extras cannot hold a null Int, so newIntent stores a missing step count as -1
        // under this key.
        private const val EXTRA_STEPS = "extra_steps"
        private const val EXTRA_CLIMB_METERS = "extra_climb_meters"
        private const val EXTRA_CALORIES = "extra_calories"
        private const val EXTRA_MODE = "extra_mode"
        private const val EXTRA_SITE = "extra_site"
        private const val EXTRA_FEEL = "extra_feel"

        // 外部页面只需要传入 CheckInPayload，Activity 内部负责拆包。
        fun newIntent(context: Context, payload: CheckInPayload) =
            Intent(context, CheckInActivity::class.java)
                .putExtra(EXTRA_FLOORS, payload.floors)
                .putExtra(EXTRA_DURATION_SECONDS, payload.durationSeconds)
                .putExtra(EXTRA_SETS, payload.sets)
                .putExtra(EXTRA_TOTAL_SETS, payload.totalSets)
                .putExtra(EXTRA_STEPS, payload.steps ?: -1)
                .putExtra(EXTRA_CLIMB_METERS, payload.climbMeters)
                .putExtra(EXTRA_CALORIES, payload.calories)
                .putExtra(EXTRA_MODE, payload.mode)
                .putExtra(EXTRA_SITE, payload.site)
                .putExtra(EXTRA_FEEL, payload.feel)
    }

    // onCreate 初始化页面头部、填充安全区，并完成 payload 读取、事件绑定、状态观察和结果回显。
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(SystemBars) {
            // Draws behind the system bars, so the views below must add the bar insets as padding.
            enableEdgeToEdge()
        }
        binding = ActivityCheckInBinding.inflate(layoutInflater)
        setContentView(binding.root)
        with(SystemBars) {
            // Only the header takes the top inset and only the scroll area takes the bottom one,
            // so neither edge is padded twice.
            binding.pageHeader.header.applySystemBarInsets(top = true, horizontal = true)
            binding.scrollContainer.applySystemBarInsets(bottom = true, horizontal = true)
        }

        // 设置打卡页标题，返回和关闭按钮都直接结束页面。
        binding.pageHeader.tvTitle.setText(R.string.checkin_title)
        binding.pageHeader.ivBack.setOnClickListener { finish() }
        binding.pageHeader.btnClose.setOnClickListener { finish() }

        // Must come before renderResult, which reads payload.
        payload = readPayload()
        bindActions()
        observeState()
        renderResult()
    }

    // readPayload 从 Intent 中还原锻炼结果明细，步数为负表示未提供。
    private fun readPayload(): CheckInPayload {
        val floors = intent.getIntExtra(EXTRA_FLOORS, 0)
        val durationSeconds = intent.getLongExtra(EXTRA_DURATION_SECONDS, 0L)
        // Missing set counts default to 1, so the sets line reads 1/1 rather than 0/0.
        val sets = intent.getIntExtra(EXTRA_SETS, 1)
        val totalSets = intent.getIntExtra(EXTRA_TOTAL_SETS, 1)
        // Any negative value becomes null: -1 gives null, while 0 stays a real zero.
        val steps = intent.getIntExtra(EXTRA_STEPS, -1).takeIf { it >= 0 }
        val climbMeters = intent.getIntExtra(EXTRA_CLIMB_METERS, 0)
        val calories = intent.getIntExtra(EXTRA_CALORIES, 0)
        // A missing string extra becomes an empty string rather than null.
        val mode = intent.getStringExtra(EXTRA_MODE).orEmpty()
        val site = intent.getStringExtra(EXTRA_SITE).orEmpty()
        val feel = intent.getStringExtra(EXTRA_FEEL).orEmpty()
        return CheckInPayload(
            floors = floors,
            durationSeconds = durationSeconds,
            sets = sets,
            totalSets = totalSets,
            steps = steps,
            climbMeters = climbMeters,
            calories = calories,
            mode = mode,
            site = site,
            feel = feel
        )
    }

    // bindActions 绑定体感选择和保存按钮，把输入交给 ViewModel。
    private fun bindActions() {
        // These indices 0, 1 and 2 must match the comparisons in observeState.
        binding.btnFeelLight.setOnClickListener { viewModel.selectFeel(0) }
        binding.btnFeelMedium.setOnClickListener { viewModel.selectFeel(1) }
        binding.btnFeelHard.setOnClickListener { viewModel.selectFeel(2) }
        binding.btnSaveChecked.setOnClickListener { save(true) }
        binding.btnSaveOnly.setOnClickListener { save(false) }
    }

    // observeState 根据当前体感索引刷新按钮选中态。
    private fun observeState() {
        // Bound to this Activity's lifecycle; a feelIndex outside 0 to 2 leaves every feel button
        // unselected.
        viewModel.uiState.observe(this) {
            binding.btnFeelLight.isSelected = it.feelIndex == 0
            binding.btnFeelMedium.isSelected = it.feelIndex == 1
            binding.btnFeelHard.isSelected = it.feelIndex == 2
        }
    }

    // renderResult 展示本次产出的锻炼数据。
    private fun renderResult() {
        // Long division splits the total, for example 125 seconds gives 2 minutes and 5 seconds.
        val minutes = payload.durationSeconds / 60
        val seconds = payload.durationSeconds % 60
        binding.tvResultDuration.text = getString(R.string.checkin_result_duration_format, minutes, seconds)
        binding.tvResultFloors.text = getString(R.string.checkin_result_floors_format, payload.floors)
        // Shows completed sets against the total, for example 3 and 4.
        binding.tvResultSets.text = getString(R.string.checkin_result_sets_format, payload.sets, payload.totalSets)
        binding.tvResultCalories.text = getString(R.string.checkin_result_calories_format, payload.calories)
    }

    // save 同步备注、提交保存并按是否打卡显示不同文案，然后返回结果。
    private fun save(checked: Boolean) {
        // Sent before save so the saved record holds the current text; a null text becomes an
        // empty note.
        viewModel.setNote(binding.etNote.text?.toString().orEmpty())
        viewModel.save(payload, checked)
        Toast.makeText(
            this,
            if (checked) R.string.checkin_saved_checked_toast else R.string.checkin_saved_only_toast,
            Toast.LENGTH_SHORT
        ).show()
        // Set before finish so the caller gets the flag when this screen closes.
        setResult(RESULT_OK, Intent().putExtra(EXTRA_CHECKED, checked))
        finish()
    }
}
