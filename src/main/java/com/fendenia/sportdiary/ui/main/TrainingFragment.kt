/*
 * Shows a training-plan screen drawn from TrainingViewModel's uiState and sends every button click
 * and text edit back to the ViewModel. onViewCreated wires the listeners and fills the inputs from
 * the current state. It then applies any pending or argument-supplied target and only after that
 * starts observing uiState, which render redraws on each change. Whenever code writes into a text
 * field it sets bindingInputs, so the doAfterTextChanged handlers do not send those writes back as
 * plan updates. Starting a session builds a TrainingInput and labels, asks prepareSession for a
 * plan, launches the session activity, and shows a toast when the activity returns OK.
 */
package com.fendenia.sportdiary.ui.main

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.data.train.BodyFeel
import com.fendenia.sportdiary.data.train.DateUtils
import com.fendenia.sportdiary.data.train.PaceStrategy
import com.fendenia.sportdiary.data.train.PreCheckItem
import com.fendenia.sportdiary.data.train.TrainMode
import com.fendenia.sportdiary.data.train.TrainSites
import com.fendenia.sportdiary.data.train.TrainingCalculator
import com.fendenia.sportdiary.data.train.TrainingRepository
import com.fendenia.sportdiary.databinding.FragmentTrainingBinding
import com.fendenia.sportdiary.ui.session.TrainingSessionActivity

/**
 * 训练计划页 Fragment。布局 = [R.layout.fragment_training]。
 *
 * 本 Fragment 负责「绑定视图 + 把用户操作交给 [TrainingViewModel]」，
 * 并观察 ViewModel 的 LiveData，把 UI 状态（含计划）渲染到视图。
 */
class TrainingFragment : Fragment(R.layout.fragment_training) {

    /**
     * viewModels() scopes the ViewModel to the fragment, so its state survives each view destroyed
     * and recreated between onViewCreated and onDestroyView.
     */
    private val viewModel: TrainingViewModel by viewModels()

    /**
     * Non-null only between onViewCreated and onDestroyView; reading binding outside that window
     * throws because of the !! below.
     */
    private var _binding: FragmentTrainingBinding? = null
    private val binding get() = _binding!!

    /** 程序化写回输入框时置 true，避免触发 TextWatcher 形成回路。 */
    private var bindingInputs = false

    /** 训练前检查项按钮，顺序与 [PreCheckItem] 一致。 */
    private val checkButtons: List<Button>
        get() = listOf(binding.btnCheckWarmup, binding.btnCheckRoute, binding.btnCheckWater)

    /** 启动训练页并在返回时提示打卡保存结果。 */
    private val sessionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != android.app.Activity.RESULT_OK) return@registerForActivityResult
        // A missing Intent or a missing extra counts as true, so a bare RESULT_OK shows the
        // checked toast.
        val checked = result.data?.getBooleanExtra(EXTRA_CHECKED, true) ?: true
        // Any result code other than RESULT_OK returned earlier, so a cancelled session shows no
        // toast.
        Toast.makeText(
            requireContext(),
            if (checked) R.string.checkin_saved_checked_toast
            else R.string.checkin_saved_only_toast,
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Order matters: bind, wire listeners, fill inputs, apply a target, then observe.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds to the view already inflated from the layout passed to the Fragment constructor.
        _binding = FragmentTrainingBinding.bind(view)
        // Listeners are attached before the inputs are filled, and only the bindingInputs flag
        // keeps those fills from calling updatePlan.
        bindInteractions()
        // 在 observe 之前用当前状态灌入输入框初值，避免启动时控件空白。
        bindingInputs = true
        // uiState may have no value yet; trip floors and round trips then show "0" while the other
        // fields stay empty, and a target of 0 also shows as empty.
        val ui = viewModel.uiState.value
        binding.etTripFloors.setText((ui?.plan?.singleTripFloors ?: 0).toString())
        binding.etRoundTrips.setText((ui?.plan?.roundTrips ?: 0).toString())
        binding.etTargetFloors.setText(ui?.targetFloors?.takeIf { it > 0 }?.toString().orEmpty())
        binding.etRestMinutes.setText(ui?.restMinutes?.toString().orEmpty())
        binding.etStepAdjust.setText(ui?.stepAdjust?.toString().orEmpty())
        binding.etWaterMinutes.setText(ui?.waterReminderMinutes?.toString().orEmpty())
        bindingInputs = false
        // 优先使用暂存的（较新的）推荐层数，否则使用 arguments 传入的目标层数。
        val targetFloors = pendingTargetFloors ?: arguments?.getInt(ARG_TARGET_FLOORS, 0)?.takeIf { it > 0 }
        // A pending value wins over the argument, e.g. pending 12 and argument 20 apply 12.
        if (targetFloors != null) {
            // Both are cleared before applying, so the same recommendation is not applied again on
            // the next view creation.
            pendingTargetFloors = null
            // Removing the argument stops a later view recreation from reapplying an old target
            // over user edits.
            arguments?.remove(ARG_TARGET_FLOORS)
            // _binding is set by now, so this writes the fields directly instead of stashing
            // again.
            applyRecommendedTarget(targetFloors)
        }
        // Observing last means the first render already reflects any target applied above; the
        // observer gets the latest value once the view lifecycle is started.
        viewModel.uiState.observe(viewLifecycleOwner) { render(it) }
    }

    override fun onDestroyView() {
        // Cleared before super, so applyRecommendedTarget called after this point stashes its
        // value instead of touching released views.
        _binding = null
        super.onDestroyView()
    }

    // -------------------------- 交互绑定 --------------------------

    private fun bindInteractions() {
        val b = binding

        // 训练模式 / 地点 / 状态 / PACE 互斥选择
        bindSingleChoice(listOf(b.btnModeFree, b.btnModeTarget, b.btnModeInterval)) { idx ->
            onModeSelected(TrainMode.values()[idx])
        }
        // The button position is used as the index into TrainSites.DEFAULT, so button order must
        // match that list.
        bindSingleChoice(listOf(b.btnSiteHome, b.btnSiteOffice)) { idx ->
            viewModel.selectSite(TrainSites.DEFAULT[idx])
        }
        // Indexes into the enum's declaration order, so buttons must stay in the same order as
        // BodyFeel; the same holds for PaceStrategy below.
        bindSingleChoice(listOf(b.btnFeelGood, b.btnFeelNormal, b.btnFeelTired)) { idx ->
            viewModel.selectFeel(BodyFeel.values()[idx])
        }
        bindSingleChoice(listOf(b.btnPaceRecovery, b.btnPaceSteady, b.btnPaceSprint)) { idx ->
            viewModel.selectPace(PaceStrategy.values()[idx])
        }

        // 训练前检查项勾选
        PreCheckItem.values().forEachIndexed { idx, item ->
            checkButtons[idx].setOnClickListener { viewModel.toggleCheck(item) }
        }

        // 单趟层数 / 往返趟数变化时同步到 ViewModel。
        val onPlanChanged = {
            if (!bindingInputs) {
                // Both fields are read on every edit; empty or non-numeric text counts as 0, and
                // "3.7" becomes 3.
                viewModel.updatePlan(
                    readIntOrDefault(binding.etTripFloors, 0),
                    readIntOrDefault(binding.etRoundTrips, 0)
                )
            }
        }
        // Either field changing sends the pair, so updatePlan always gets both current values.
        b.etTripFloors.doAfterTextChanged { onPlanChanged() }
        b.etRoundTrips.doAfterTextChanged { onPlanChanged() }

        // -1 / +1 步进器
        b.btnSetsMinus.setOnClickListener { viewModel.changeSets(-1) }
        // The fragment only sends the delta; any limit on the set count is the ViewModel's job.
        b.btnSetsPlus.setOnClickListener { viewModel.changeSets(1) }

        // 中途提醒开关
        b.swHalfWay.setOnCheckedChangeListener { _, checked ->
            if (checked != viewModel.uiState.value?.halfWayReminder) {
                // renderReminders changing isChecked also fires this listener; the comparison
                // stops that echo from calling setHalfWayReminder again.
                viewModel.setHalfWayReminder(checked)
            }
        }

        // 生成方案 / 开始训练
        b.btnGenerate.setOnClickListener { generatePlan() }
        b.btnStart.setOnClickListener { startTraining() }
    }

    private fun onModeSelected(mode: TrainMode) {
        // Read before selectMode so the transition into TARGET can be detected.
        val oldMode = viewModel.uiState.value?.mode
        viewModel.selectMode(mode)

        // Runs only when switching into TARGET; tapping TARGET again while in it does nothing.
        if (mode == TrainMode.TARGET && oldMode != TrainMode.TARGET) {
            // Any number the user already typed, even 0 or a negative, is kept and no
            // recommendation is applied.
            if (readIntOrNull(binding.etTargetFloors) != null) return
            val immediateTarget = recommendedFloors()
            // A suggestion of 0 or less leaves the target field untouched.
            if (immediateTarget > 0) applyRecommendedTarget(immediateTarget)
        }
    }

    private fun recommendedFloors(): Int {
        // The suggestion is computed from every stored record and the profile, measured against
        // today's epoch day.
        val records = TrainingRepository.getRecords()
        val plan = TrainingCalculator.suggestPlan(
            records = records,
            profile = TrainingRepository.getProfile(),
            todayEpochDay = DateUtils.todayEpochDay()
        )
        return plan.suggestFloors
    }

    private fun generatePlan() {
        val targetFloors = readIntOrNull(binding.etTargetFloors)
        // Only a positive target generates a plan; empty, "0" or "abc" show the invalid toast.
        if (targetFloors != null && targetFloors > 0) {
            val generated = viewModel.generatePlan(targetFloors)
            // The ViewModel already holds the generated plan, so the field writes are fenced to
            // keep them from calling updatePlan with the same numbers.
            bindingInputs = true
            binding.etTripFloors.setText(generated.singleTripFloors.toString())
            binding.etRoundTrips.setText(generated.roundTrips.toString())
            bindingInputs = false
            Toast.makeText(
                requireContext(),
                getString(R.string.train_scheme_generated_toast, generated.floorsPerSet),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            Toast.makeText(requireContext(), R.string.train_scheme_invalid_toast, Toast.LENGTH_SHORT)
                .show()
        }
    }

    /** 应用推荐的目标层数：切到目标模式，写回目标层数并生成方案；视图未创建时先暂存。 */
    fun applyRecommendedTarget(floors: Int) {
        // Non-positive values are dropped and nothing is stashed.
        if (floors <= 0) return
        // Covers both the time before the first view and the time after onDestroyView; the value
        // waits for the next onViewCreated.
        if (_binding == null) {
            pendingTargetFloors = floors
            return
        }
        // The mode is switched first so the plan is generated in TARGET mode.
        viewModel.selectMode(TrainMode.TARGET)
        val generated = viewModel.generatePlan(floors)
        bindingInputs = true
        // Unlike generatePlan, this also writes the target field, because the value did not come
        // from the user.
        binding.etTargetFloors.setText(floors.toString())
        binding.etTripFloors.setText(generated.singleTripFloors.toString())
        binding.etRoundTrips.setText(generated.roundTrips.toString())
        bindingInputs = false
    }

    // -------------------------- 渲染（ViewModel 状态 → View） --------------------------

    private fun render(ui: TrainingUiState) {
        // Each part reads only ui and writes separate views, so the calls do not depend on one
        // another.
        renderSelectors(ui)
        renderPlan(ui)
        renderReminders(ui)
        renderChecks(ui)
        renderModeHint(ui)
    }

    private fun renderSelectors(ui: TrainingUiState) {
        // Uses the enum ordinal, so this list must keep the same order as the one in
        // bindInteractions.
        markSelected(listOf(binding.btnModeFree, binding.btnModeTarget, binding.btnModeInterval), ui.mode.ordinal)
        // indexOf gives -1 for a site not in DEFAULT, and then no site button is selected.
        markSelected(listOf(binding.btnSiteHome, binding.btnSiteOffice), TrainSites.DEFAULT.indexOf(ui.site))
        markSelected(listOf(binding.btnFeelGood, binding.btnFeelNormal, binding.btnFeelTired), ui.feel.ordinal)
        markSelected(listOf(binding.btnPaceRecovery, binding.btnPaceSteady, binding.btnPaceSprint), ui.pace.ordinal)

        // 地点文案带上层数（动态）
        val sites = TrainSites.DEFAULT
        // DEFAULT entries 0 and 1 feed the home and office buttons; labels are rebuilt from
        // resources on every render.
        binding.btnSiteHome.text = getString(
            R.string.train_site_label_format,
            getString(sites[0].nameRes),
            sites[0].floors
        )
        binding.btnSiteOffice.text = getString(
            R.string.train_site_label_format,
            getString(sites[1].nameRes),
            sites[1].floors
        )

        // PACE 文案带上秒数（动态）
        PaceStrategy.values().forEach { p ->
            val tv = when (p) {
                // The when is used as a value, so it must cover every PaceStrategy constant or it
                // will not compile.
                PaceStrategy.RECOVERY -> binding.btnPaceRecovery
                PaceStrategy.STEADY -> binding.btnPaceSteady
                PaceStrategy.SPRINT -> binding.btnPaceSprint
            }
            tv.text = getString(R.string.train_pace_format, getString(p.nameRes), p.secondsPerFloor)
        }
    }

    private fun renderPlan(ui: TrainingUiState) {
        binding.tvSetsValue.text = ui.sets.toString()
        binding.tvSchemeSummary.text = getString(
            R.string.train_scheme_summary_format,
            ui.plan.singleTripFloors,
            ui.plan.roundTrips,
            ui.plan.floorsPerSet
        )
        binding.tvStepAdjustNote.text =
            getString(R.string.train_step_adjust_note, ui.stepAdjust)
    }

    private fun renderReminders(ui: TrainingUiState) {
        // Writing only on a real change avoids firing the switch listener for nothing.
        if (binding.swHalfWay.isChecked != ui.halfWayReminder) {
            binding.swHalfWay.isChecked = ui.halfWayReminder
        }
    }

    private fun renderChecks(ui: TrainingUiState) {
        // Shows checked over total, e.g. 2 of 3 items.
        binding.tvCheckProgress.text = getString(
            R.string.train_check_progress_format,
            ui.checkedItems.size,
            PreCheckItem.values().size
        )
        PreCheckItem.values().forEachIndexed { idx, item ->
            checkButtons[idx].isSelected = ui.checkedItems.contains(item)
        }
    }

    private fun renderModeHint(ui: TrainingUiState) {
        binding.tvModeName.text = getString(ui.mode.labelRes)
        binding.tvModeDesc.text = getString(ui.mode.descRes)
    }

    // -------------------------- 开始训练 --------------------------

    /**
     * 点「开始训练」：把输入与文案交给 ViewModel 生成训练计划，
     * 有效时启动 [TrainingSessionActivity]，否则提示输入无效。
     */
    private fun startTraining() {
        // With no state yet, the click is ignored silently.
        val state = viewModel.uiState.value ?: return
        // Localized text is resolved here in the fragment and handed to the ViewModel as plain
        // strings.
        val labels = TrainingLabels(
            mode = getString(state.mode.labelRes),
            site = getString(
                R.string.train_site_label_format,
                getString(state.site.nameRes),
                state.site.floors
            ),
            feel = getString(state.feel.labelRes)
        )

        // prepareSession returning null means invalid input; a toast is shown and no activity
        // starts.
        val plan = viewModel.prepareSession(readInputs(), labels) ?: run {
            Toast.makeText(requireContext(), R.string.train_invalid_toast, Toast.LENGTH_SHORT).show()
            return
        }

        // Launching through the registered launcher routes the session's result to the toast
        // callback.
        sessionLauncher.launch(
            TrainingSessionActivity.newIntent(
                context = requireContext(),
                targetFloors = plan.targetFloors,
                totalSets = plan.totalSets,
                floorsPerSet = plan.floorsPerSet,
                mode = plan.mode,
                site = plan.site,
                feel = plan.feel
            )
        )
    }

    // -------------------------- 输入读取 --------------------------

    private fun readInputs(): TrainingInput = TrainingInput(
        targetFloors = readIntOrNull(binding.etTargetFloors),
        targetMinutes = readIntOrNull(binding.etTargetMinutes),
        targetMeters = readIntOrNull(binding.etTargetMeters),
        targetCalories = readIntOrNull(binding.etTargetCalories),
        singleTripFloors = readIntOrNull(binding.etTripFloors),
        roundTrips = readIntOrNull(binding.etRoundTrips),
        targetPaceSeconds = readIntOrNull(binding.etTargetPace),
        restMinutes = readIntOrNull(binding.etRestMinutes),
        stepAdjust = readIntOrNull(binding.etStepAdjust),
        waterReminderMinutes = readIntOrNull(binding.etWaterMinutes)
    )

    // -------------------------- 通用工具 --------------------------

    /** 互斥单选：点击第 index 个选项时回调 onPick(index)。 */
    private fun bindSingleChoice(options: List<Button>, onPick: (Int) -> Unit) {
        // Each click passes the button's position in the list, not its id.
        options.forEachIndexed { idx, opt ->
            opt.setOnClickListener { onPick(idx) }
        }
    }

    /** 把 options 中第 index 个标记为「选中外观」，其余恢复默认。 */
    private fun markSelected(options: List<Button>, index: Int) {
        // An index outside the list, such as -1, clears every button.
        options.forEachIndexed { i, btn -> btn.isSelected = (i == index) }
    }

    /** 从输入框读数字并截断为整数；空 / 非数字返回 null。 */
    private fun readIntOrNull(et: EditText): Int? {
        // The value is truncated toward zero: "12.9" gives 12, "-3.5" gives -3, and "1e20"
        // saturates to Int.MAX_VALUE.
        val text = et.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) return null
        return text.toDoubleOrNull()?.toInt()
    }

    /**
     * Applies the default for both empty and unparsable text.
     */
    private fun readIntOrDefault(et: EditText, default: Int): Int =
        readIntOrNull(et) ?: default

    companion object {
        /**
         * The session activity's boolean result is read under this key.
         */
        private const val EXTRA_CHECKED = "extra_checked"
        /**
         * Read once in onViewCreated and then removed from the arguments.
         */
        private const val ARG_TARGET_FLOORS = "arg_target_floors"
    }

    /** 视图尚未创建时暂存推荐层数，到 onViewCreated 再应用。 */
    private var pendingTargetFloors: Int? = null
}
