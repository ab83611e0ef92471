/*
 * Runs one training session screen: it reads the session targets from the launching intent, hands
 * them to SessionViewModel, and re-renders the views from its uiState LiveData on every change. A
 * main-looper Handler calls viewModel.tick once a second while the timer runs, and the timer
 * button starts, pauses or resumes the ViewModel timer and this ticker together. Barometer and
 * step-counter trackers start in onCreate and feed their running totals back into the ViewModel.
 * If a sensor is missing, floors stay manual and steps show as unavailable. Finishing settles the
 * elapsed time and opens CheckInActivity with a payload. On RESULT_OK from it, this page returns
 * the checked flag to its own caller and closes.
 */
package com.fendenia.sportdiary.ui.session

import android.content.Context
import android.content.Intent
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.data.sensor.AltitudeFloorTracker
import com.fendenia.sportdiary.data.sensor.StepCounterTracker
import com.fendenia.sportdiary.databinding.ActivityTrainingSessionBinding
import com.fendenia.sportdiary.util.AppPrefs
import com.fendenia.sportdiary.util.ClimbFormat
import com.fendenia.sportdiary.util.SensorPermissionRequest
import com.fendenia.sportdiary.util.SensorPermissions
import com.fendenia.sportdiary.util.SystemBars

/**
 * 训练中课堂（独立页）。
 *
 * - 计时：通过 [SessionViewModel.startTimer]/[SessionViewModel.pauseTimer] 开始、暂停与继续。
 * - 步数：计步传感器，不可用时提示。
 * - 楼层：气压高度自动累计 + 手动加减 / 快捷加层；无气压计则手动。
 * - 组 / Next Set：下一组按钮与「自动进下一组」开关。
 * - 结束 → 进入签到页 [CheckInActivity]。
 */
class TrainingSessionActivity : AppCompatActivity() {

    /**
     * EXTRA_CHECKED is read from the check-in result and then written again into this activity's
     * own result, so callers of both pages use the same key.
     */
    companion object {
        const val EXTRA_TARGET_FLOORS = "extra_target_floors"
        const val EXTRA_TOTAL_SETS = "extra_total_sets"
        const val EXTRA_FLOORS_PER_SET = "extra_floors_per_set"
        const val EXTRA_MODE = "extra_mode"
        const val EXTRA_SITE = "extra_site"
        const val EXTRA_FEEL = "extra_feel"
        const val EXTRA_CHECKED = "extra_checked"

        /**
         * Finishing is refused while floors are below this, so a session with 0 floors only shows
         * a toast.
         */
        private const val MIN_FLOORS = 1
        private const val TICK_INTERVAL_MS = 1000L

        /**
         * These keys are read back in initSession and buildCheckInPayload, where missing values
         * default to 0 target floors, 1 set, 1 floor per set and empty strings.
         */
        fun newIntent(
            context: Context,
            targetFloors: Int,
            totalSets: Int,
            floorsPerSet: Int,
            mode: String,
            site: String,
            feel: String,
        ): Intent = Intent(context, TrainingSessionActivity::class.java)
            .putExtra(EXTRA_TARGET_FLOORS, targetFloors)
            .putExtra(EXTRA_TOTAL_SETS, totalSets)
            .putExtra(EXTRA_FLOORS_PER_SET, floorsPerSet)
            .putExtra(EXTRA_MODE, mode)
            .putExtra(EXTRA_SITE, site)
            .putExtra(EXTRA_FEEL, feel)
    }

    private lateinit var binding: ActivityTrainingSessionBinding
    private val viewModel: SessionViewModel by viewModels()

    private val ticker = Handler(Looper.getMainLooper())
    /**
     * The task reposts itself after each tick, so it keeps firing every second until
     * removeCallbacks is called on the handler.
     */
    private val tickTask = object : Runnable {
        override fun run() {
            viewModel.tick()
            ticker.postDelayed(this, TICK_INTERVAL_MS)
        }
    }

    // 楼层与步数追踪。
    private lateinit var sensorManager: SensorManager
    /**
     * floorTracker is kept even when start finds no barometer, while stepTracker is only kept
     * after a successful start, so onDestroy stops only a step tracker that is running.
     */
    private var floorTracker: AltitudeFloorTracker? = null
    private var stepTracker: StepCounterTracker? = null
    /**
     * This is set in startSensors, and render reads it to choose the floor hint; LiveData first
     * delivers to the observer once the activity is started, after this has been set.
     */
    private var isBarometerAvailable: Boolean = false

    /**
     * A grant starts the step counter, and a denial marks steps unavailable and shows a toast.
     */
    private val permissionRequest = SensorPermissionRequest(this) { granted ->
        if (granted) startStepSensor() else showStepsUnavailable()
    }

    private val checkInLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // Only RESULT_OK is handled, so a cancelled check-in leaves this page open; a missing
            // result intent or extra counts as checked.
            val checked = result.data?.getBooleanExtra(EXTRA_CHECKED, true) ?: true
            setResult(
                RESULT_OK,
                Intent().putExtra(EXTRA_CHECKED, checked),
            )
            finish()
        }
    }

    /**
     * The binding must exist before the insets, listeners and observer are set up. The ticker
     * restart and the sensor start come last because they read the ViewModel state that
     * initSession prepares.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBars.enableEdgeToEdge(this)
        binding = ActivityTrainingSessionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SystemBars.applySystemBarInsets(binding.pageHeader.header, top = true, keepVerticalPadding = true)
        SystemBars.applySystemBarInsets(binding.scrollContainer, bottom = true, keepVerticalPadding = true)

        binding.pageHeader.tvTitle.setText(R.string.session_title)
        binding.pageHeader.ivBack.setOnClickListener { finish() }
        binding.pageHeader.btnClose.setOnClickListener { finish() }

        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager

        initSession()
        bindActions()
        observeState()
        // A recreated page keeps the ViewModel's session, and a running timer ticks on.
        if (viewModel.uiState.value?.isRunning == true) startTicker()
        // 页面进入即启动楼层（气压）与步数传感器。
        startSensors()
    }

    /**
     * Removing the pending tick stops the handler from calling into the ViewModel after the page
     * is gone, and the trackers are unregistered from the sensor manager.
     */
    override fun onDestroy() {
        ticker.removeCallbacks(tickTask)
        floorTracker?.stop(sensorManager)
        stepTracker?.stop(sensorManager)
        super.onDestroy()
    }

    /** 读取课堂参数并初始化 ViewModel。 */
    private fun initSession() {
        viewModel.start(
            targetFloors = intent.getIntExtra(EXTRA_TARGET_FLOORS, 0),
            totalSets = intent.getIntExtra(EXTRA_TOTAL_SETS, 1),
            floorsPerSet = intent.getIntExtra(EXTRA_FLOORS_PER_SET, 1),
        )
    }

    private fun bindActions() {
        binding.btnTimer.setOnClickListener { onTimerButtonClicked() }

        // 手动加减楼层。
        binding.btnFloorsMinus.setOnClickListener { viewModel.decreaseFloors() }
        binding.btnFloorsPlus.setOnClickListener { viewModel.increaseFloors() }
        // 快捷加层修正。
        binding.btnFix1.setOnClickListener { viewModel.addFloorOffset(1) }
        binding.btnFix5.setOnClickListener { viewModel.addFloorOffset(5) }
        binding.btnFix10.setOnClickListener { viewModel.addFloorOffset(10) }

        binding.btnNextSet.setOnClickListener { viewModel.nextSet() }
        binding.swAutoSet.setOnCheckedChangeListener { _, checked ->
            // 与 ViewModel 状态同步时不回写，避免循环。
            val current = viewModel.uiState.value
            // When render sets the switch to match the state, this listener fires with an equal
            // value and is skipped, so only user changes reach setAutoSet.
            if (current == null || checked != current.autoSetEnabled) {
                viewModel.setAutoSet(checked)
            }
        }

        binding.btnFinish.setOnClickListener { onFinishClicked() }
    }

    private fun observeState() {
        viewModel.uiState.observe(this) { state -> render(state) }
    }

    /** 启动楼层气压追踪与步数计步器（按权限降级）。 */
    private fun startSensors() {
        // 楼层：气压高度自动累计（无气压计返回 false，保留手动加减）。
        // New trackers count from zero, so a recreated page adds what was counted before it.
        val floorsBefore = viewModel.uiState.value?.autoFloors ?: 0
        // floorsBefore is captured once, and the tracker's total counts from zero, so with 12
        // floors before and a tracker total of 3 the ViewModel gets 15.
        val tracker = AltitudeFloorTracker(viewModel.getFloorHeightM()) { total ->
            viewModel.setAutoFloors(floorsBefore + total)
        }
        // start returns false without a pressure sensor, which leaves isBarometerAvailable false
        // and the manual hint shown.
        val hasPressure = tracker.start(sensorManager)
        isBarometerAvailable = hasPressure
        floorTracker = tracker

        // 步数：需要 ACTIVITY_RECOGNITION；未授权则先请求。
        if (SensorPermissions.hasActivityRecognition(this)) {
            startStepSensor()
        } else {
            permissionRequest.requestActivityRecognition(this)
        }
    }

    private fun startStepSensor() {
        // A negative value means steps were unavailable, so it restarts from 0. For example, -1
        // before and 40 counted gives 40, while 100 before and 40 counted gives 140.
        val stepsBefore = viewModel.uiState.value?.steps?.coerceAtLeast(0) ?: 0
        val tracker = StepCounterTracker { steps ->
            viewModel.setSteps(stepsBefore + steps)
        }
        if (tracker.start(sensorManager)) {
            stepTracker = tracker
        } else {
            // Render and the check-in payload both treat any negative step count as absent.
            viewModel.setSteps(-1)
        }
    }

    private fun showStepsUnavailable() {
        viewModel.setSteps(-1)
        Toast.makeText(this, R.string.session_permission_steps_denied, Toast.LENGTH_SHORT).show()
    }

    /**
     * 计时按钮按当前状态切换：
     * - 未开始 → 开始。
     * - 运行中 → 暂停。
     * - 暂停 → 恢复。
     */
    private fun onTimerButtonClicked() {
        // Start and resume use the same ViewModel call. Only the started and isRunning flags
        // decide which branch runs, and a null state ignores the press.
        val state = viewModel.uiState.value ?: return
        when {
            !state.started -> {
                viewModel.startTimer()
                startTicker()
            }
            state.isRunning -> {
                viewModel.pauseTimer()
                ticker.removeCallbacks(tickTask)
            }
            else -> {
                viewModel.startTimer()
                startTicker()
            }
        }
    }

    private fun startTicker() {
        // Removing first keeps a single self-reposting chain alive, so repeated presses cannot
        // double the tick rate; the first tick comes one second after the press.
        ticker.removeCallbacks(tickTask)
        ticker.postDelayed(tickTask, TICK_INTERVAL_MS)
    }

    /** 结束并进入签到页；楼层不足时提示。 */
    private fun onFinishClicked() {
        // The floor check and the payload both use this snapshot, but the duration comes from
        // settleElapsed instead of state.elapsedSeconds, so it includes the running time not yet
        // ticked.
        val state = viewModel.uiState.value ?: return
        if (state.floors < MIN_FLOORS) {
            Toast.makeText(this, R.string.session_floors_required_toast, Toast.LENGTH_SHORT).show()
            return
        }
        // 结束前把仍在跑的计时结清，保证传入签到的时长完整。
        val seconds = viewModel.settleElapsed()

        checkInLauncher.launch(
            CheckInActivity.newIntent(
                this,
                buildCheckInPayload(seconds, state),
            ),
        )
    }

    /**
     * A negative step count becomes null, sets reports the current setIndex, and calories are
     * estimated from the floor count.
     */
    private fun buildCheckInPayload(seconds: Long, state: SessionUiState): CheckInPayload =
        CheckInPayload(
            floors = state.floors,
            durationSeconds = seconds,
            sets = state.setIndex,
            totalSets = state.totalSets,
            steps = state.steps?.takeIf { it >= 0 },
            climbMeters = state.climbMeters,
            calories = viewModel.estimateCalories(state.floors),
            mode = intent.getStringExtra(EXTRA_MODE).orEmpty(),
            site = intent.getStringExtra(EXTRA_SITE).orEmpty(),
            feel = intent.getStringExtra(EXTRA_FEEL).orEmpty(),
        )

    /** 把纯状态渲染到视图；文案走资源、格式化走 SessionProgress。 */
    private fun render(state: SessionUiState) {
        // Render runs on every state emission, including each one-second tick, so it only assigns
        // view values and starts no work.
        binding.tvTimer.text = formatElapsed(state.elapsedSeconds)
        // 状态文案与按钮文案随计时状态切换。
        binding.tvTimerState.setText(
            when {
                !state.started -> R.string.session_timer_idle
                state.isRunning -> R.string.session_timer_running
                else -> R.string.session_timer_paused
            },
        )
        binding.btnTimer.setText(
            when {
                !state.started -> R.string.session_start
                state.isRunning -> R.string.session_pause
                else -> R.string.session_resume
            },
        )

        binding.tvFloors.text = state.floors.toString()
        // 目标层：>0 显示目标提示，否则只显示当前层数。
        if (state.targetFloors > 0) {
            binding.tvFloorsTarget.text = getString(R.string.session_target_format, state.targetFloors)
            binding.tvFloorsTarget.visibility = View.VISIBLE
        } else {
            binding.tvFloorsTarget.visibility = View.GONE
        }
        // 有气压计时提示自动计层，否则提示手动。
        binding.tvFloorsHint.setText(
            if (isBarometerAvailable) R.string.session_floors_auto_hint
            else R.string.session_floors_manual_hint,
        )

        // 步数 / 距离 / 卡路里；步数不可用时显示占位文案。
        binding.tvSteps.text = state.steps?.takeIf { it >= 0 }?.toString()
            ?: getString(R.string.session_metric_unavailable)
        // 距离单位遵从度量偏好：米或英尺。
        binding.tvDistance.text = if (AppPrefs.usesFeet) {
            // The climb distance is stored in metres and converted only for display when the feet
            // preference is on.
            getString(R.string.session_metric_distance_feet_format, ClimbFormat.metersToFeet(state.climbMeters))
        } else {
            getString(R.string.session_metric_distance_format, state.climbMeters)
        }
        binding.tvCalories.text =
            getString(R.string.session_metric_calories_format, viewModel.estimateCalories(state.floors))

        binding.tvSets.text = getString(R.string.session_sets_format, state.setIndex, state.totalSets)

        // 自动进下一组开关（避免与用户操作循环）。
        if (binding.swAutoSet.isChecked != state.autoSetEnabled) {
            binding.swAutoSet.isChecked = state.autoSetEnabled
        }
    }

    /** 格式化已用时长。 */
    private fun formatElapsed(seconds: Long): String = SessionProgress.formatElapsed(seconds)
}
