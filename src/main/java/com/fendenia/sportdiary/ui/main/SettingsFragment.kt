/*
 * Builds the settings screen: a header card with lifetime training totals and a streak, a weekly
 * floor-goal progress bar, a list of setting rows and a logout card. onViewCreated only attaches
 * listeners and static row icons and titles. onResume and every action that changes stored data
 * call renderAll, which reads TrainingRepository, UserPrefs and AppPrefs and refills the header,
 * the weekly goal and the row values. The view binding exists only between onViewCreated and
 * onDestroyView, so posted callbacks such as scrollToGeneral read the nullable field and stop once
 * the view is gone.
 */
package com.fendenia.sportdiary.ui.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment

import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.data.train.DateUtils
import com.fendenia.sportdiary.data.train.TrainingCalculator
import com.fendenia.sportdiary.data.train.TrainingRepository
import com.fendenia.sportdiary.data.train.UserProfile
import com.fendenia.sportdiary.databinding.DialogProfileBinding
import com.fendenia.sportdiary.databinding.FragmentSettingsBinding
import com.fendenia.sportdiary.databinding.ViewSettingsRowBinding
import com.fendenia.sportdiary.ui.about.AboutActivity
import com.fendenia.sportdiary.ui.login.LoginActivity
import com.fendenia.sportdiary.ui.webview.WebViewActivity
import com.fendenia.sportdiary.util.AppPrefs
import com.fendenia.sportdiary.util.UserPrefs

/**
 * 设置页：画像卡 + 本周目标进度 + 分组设置列表 + 退出登录
 */
class SettingsFragment : Fragment(R.layout.fragment_settings) {

    /**
     * Backing field for the view binding; it is nulled in onDestroyView so the fragment does not
     * keep the destroyed view hierarchy.
     */
    private var _binding: FragmentSettingsBinding? = null
    /**
     * Throws if read outside the view's lifetime, so only code that runs while the view exists may
     * use it.
     */
    private val binding get() = _binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentSettingsBinding.bind(view)

        // These setup steps fill no text values; values appear once onResume calls renderAll.
        setupHeader()
        setupSettingsRows()
        setupLogout()

        // 参数要求时直接滚动到设置分组
        if (arguments?.getBoolean(ARG_SCROLL_GENERAL) == true) {
            // Posted so that the scroll is attempted after the pending layout pass, when the group
            // header may already be measured.
            binding.settingsScroll.post { scrollToGeneral() }
        }
    }

    /**
     * 滚动到设置分组，顶部留出 spacing_md；分组标题尚未完成布局时延后重试。
     */
    fun scrollToGeneral() {
        // Uses the nullable field because this can run from a posted callback after the view was
        // destroyed.
        val b = _binding ?: return
        val header = b.tvGroupGeneral
        // A height of zero means the header is not laid out yet, so the method re-posts itself and
        // tries again on a later message-loop turn.
        if (header.height == 0) {
            b.settingsScroll.post { scrollToGeneral() }
            return
        }
        val headerTop = header.top
        val spacingMd = resources.getDimensionPixelSize(R.dimen.spacing_md)
        // Clamped at 0 so that a header closer to the top than spacing_md scrolls to the very top.
        // For example, a header top of 10px with a spacing of 16px gives 0 instead of -6.
        b.settingsScroll.smoothScrollTo(0, (headerTop - spacingMd).coerceAtLeast(0))
    }

    override fun onResume() {
        super.onResume()
        // Rendering on every resume, not once at creation, picks up changes made in other screens,
        // such as a login or newly recorded sessions.
        renderAll()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    private fun setupHeader() {
        binding.tvHeaderEdit.setOnClickListener {
            // The edit link also serves as the login entry: logged-in users get the profile dialog
            // and everyone else is sent to LoginActivity.
            if (UserPrefs.isLoggedIn()) {
                showProfileDialog()
            } else {
                startActivity(Intent(requireContext(), LoginActivity::class.java))
            }
        }
    }

    private fun renderHeader() {
        // The header's streak label uses the summary's activeDays, while the separate day counter
        // uses the streakDays result.
        val summary = TrainingCalculator.lifetimeSummary(
            TrainingRepository.getRecords(),
            TrainingRepository.getProfile(),
            DateUtils.todayEpochDay(),
        )
        val streak = TrainingCalculator.streakDays(
            TrainingRepository.getRecords(),
            DateUtils.todayEpochDay(),
        )

        binding.tvHeaderName.text = if (UserPrefs.isLoggedIn()) {
            // Falls back to the masked phone number when no nickname is stored.
            UserPrefs.nickname.ifEmpty { UserPrefs.maskPhone(UserPrefs.userPhone) }
        } else {
            getString(R.string.settings_header_default_name)
        }
        binding.tvHeaderEdit.setText(
            if (UserPrefs.isLoggedIn()) R.string.settings_header_edit else R.string.mine_login_now,
        )
        binding.tvHeaderStreak.text =
            getString(R.string.settings_header_streak, summary.activeDays)

        binding.tvHeaderSessions.text = summary.totalSessions.toString()
        binding.tvHeaderHours.text = formatHours(summary.totalHours)
        binding.tvHeaderStreakDays.text = streak.toString()
    }

    private fun renderWeeklyGoal() {
        val records = TrainingRepository.getRecords()
        val profile = TrainingRepository.getProfile()
        val today = DateUtils.todayEpochDay()
        // Supplies done, goal and remaining floors plus an estimated session count, all computed
        // from today's day number.
        val goal = TrainingCalculator.weeklyGoal(records, profile, today)

        binding.tvWeeklyGoalProgress.text = getString(
            R.string.settings_weekly_goal_progress_format,
            goal.doneFloors,
            goal.goalFloors,
        )
        // A remaining count of zero or less means the goal is met or passed, so the done message
        // replaces the remaining text.
        binding.tvWeeklyGoalRemain.text = if (goal.remainFloors <= 0) {
            getString(R.string.settings_weekly_goal_done)
        } else {
            buildString {
                append(getString(R.string.settings_weekly_goal_remain_format, goal.remainFloors))
                // The session estimate is appended after a middle dot only when it is positive.
                if (goal.estimatedSessions > 0) {
                    append(" · ")
                    append(
                        getString(
                            R.string.settings_weekly_goal_estimate_format,
                            goal.estimatedSessions,
                        ),
                    )
                }
            }
        }

        // Guards against division by zero when the goal is 0. The ratio can exceed 1, for example
        // 30 done of 20 gives 1.5, and setWeeklyGoalProgress clamps that to a full bar.
        val ratio = if (goal.goalFloors > 0) {
            goal.doneFloors.toFloat() / goal.goalFloors.toFloat()
        } else {
            0f
        }
        setWeeklyGoalProgress(ratio)
    }

    /** 按容器宽度比例设置进度条宽度；容器尚未布局时等待布局完成再设置 */
    private fun setWeeklyGoalProgress(ratio: Float) {
        // The container width is the full-bar reference; the fill view's width is set to a
        // fraction of it.
        val container: FrameLayout = binding.viewWeeklyGoalProgress.root
        val fill: View = binding.viewWeeklyGoalProgress.progressFill
        val clamped = ratio.coerceIn(0f, 1f)

        fun applyWidth() {
            val width = container.width
            // Does nothing while the container is unmeasured, so the fill never gets a zero-based
            // width.
            if (width <= 0) return
            val lp = fill.layoutParams
            // For example, a 400px container and a ratio of 0.25 give a 100px fill.
            lp.width = (width * clamped).toInt()
            fill.layoutParams = lp
        }

        if (container.width > 0) {
            applyWidth()
        } else {
            // Waits for the first layout that gives the container a positive width and then
            // applies the width.
            container.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    if (v.width <= 0) return
                    // Removed before applying, so the listener runs once even though the new
                    // layout params trigger another layout.
                    v.removeOnLayoutChangeListener(this)
                    applyWidth()
                }
            })
        }
    }

    /**
     * Each row gets its icon, title and click action here; the right-hand value text is set
     * separately in renderRows.
     */
    private fun setupSettingsRows() {
        bindRow(
            binding.rowUnit,
            iconRes = R.drawable.ic_set_unit,
            titleRes = R.string.settings_unit_title,
        ) { showUnitDialog() }
        bindRow(
            binding.rowGoal,
            iconRes = R.drawable.ic_set_target,
            titleRes = R.string.settings_goal_title,
        ) { showProfileDialog() }
        // The reminder and rate rows only show a toast and open nothing.
        bindRow(
            binding.rowReminder,
            iconRes = R.drawable.ic_set_bell,
            titleRes = R.string.settings_reminder_title,
        ) { toast(R.string.settings_reminder_coming) }
        bindRow(
            binding.rowTheme,
            iconRes = R.drawable.ic_set_theme,
            titleRes = R.string.settings_theme_title,
        ) { showThemeDialog() }
        bindRow(
            binding.rowClear,
            iconRes = R.drawable.ic_set_clear,
            titleRes = R.string.settings_clear_title,
        ) { confirmClearRecords() }
        bindRow(
            binding.rowRate,
            iconRes = R.drawable.ic_set_star,
            titleRes = R.string.settings_rate_title,
        ) { toast(R.string.settings_rate_coming) }
        bindRow(
            binding.rowAbout,
            iconRes = R.drawable.ic_set_about,
            titleRes = R.string.settings_about_title,
        ) { AboutActivity.start(requireContext()) }
        bindRow(
            binding.rowHelp,
            iconRes = R.drawable.ic_set_help,
            titleRes = R.string.settings_help_title,
        ) {
            // Opens the help page inside WebViewActivity, using the row title as the page title.
            WebViewActivity.start(
                requireContext(),
                "https://api.app-host.example/about",
                getString(R.string.settings_help_title),
            )
        }
        bindRow(
            binding.rowContact,
            iconRes = R.drawable.ic_set_mail,
            titleRes = R.string.settings_contact_title,
        ) { contactSupport() }
        bindRow(
            binding.rowPrivacy,
            iconRes = R.drawable.ic_set_privacy,
            titleRes = R.string.settings_privacy_title,
        ) {
            WebViewActivity.start(
                requireContext(),
                "https://api.app-host.example/agreement/APP_ID/privacy",
                getString(R.string.settings_privacy_title),
            )
        }
        bindRow(
            binding.rowAgreement,
            iconRes = R.drawable.ic_set_privacy,
            titleRes = R.string.settings_agreement_title,
        ) {
            WebViewActivity.start(
                requireContext(),
                "https://api.app-host.example/agreement/APP_ID/user",
                getString(R.string.settings_agreement_title),
            )
        }
    }

    /**
     * Shared binder for one settings row: sets the icon, sets the title and routes clicks on the
     * whole row to the given action.
     */
    private fun bindRow(
        row: ViewSettingsRowBinding,
        iconRes: Int,
        titleRes: Int,
        onClick: () -> Unit,
    ) {
        row.ivRowIcon.setImageResource(iconRes)
        row.tvRowTitle.setText(titleRes)
        row.root.setOnClickListener { onClick() }
    }

    private fun renderRows() {
        // The unit label follows AppPrefs.usesFeet, the same flag showUnitDialog uses to preselect
        // its choice.
        binding.rowUnit.tvRowValue.text = if (AppPrefs.usesFeet) {
            getString(R.string.settings_unit_feet)
        } else {
            getString(R.string.settings_unit_meters)
        }

        binding.rowGoal.tvRowValue.text = getString(
            R.string.settings_goal_value_format,
            TrainingRepository.getProfile().weeklyGoalFloors,
        )

        // Any stored mode other than YES or NO, including follow-system, is shown as the system
        // option.
        binding.rowTheme.tvRowValue.text = when (AppPrefs.getNightMode()) {
            AppCompatDelegate.MODE_NIGHT_YES -> getString(R.string.settings_theme_dark)
            AppCompatDelegate.MODE_NIGHT_NO -> getString(R.string.settings_theme_light)
            else -> getString(R.string.settings_theme_system)
        }

        // Shows how many training records a clear would remove.
        binding.rowClear.tvRowValue.text = getString(
            R.string.settings_clear_value_format,
            TrainingRepository.getRecords().size,
        )

        binding.rowAbout.tvRowValue.text = getString(
            R.string.settings_version_format,
            "1.0.0",
        )

        // 以下入口不显示右侧取值
        binding.rowReminder.tvRowValue.visibility = View.GONE
        binding.rowRate.tvRowValue.visibility = View.GONE
        binding.rowHelp.tvRowValue.visibility = View.GONE
        binding.rowContact.tvRowValue.visibility = View.GONE
        binding.rowPrivacy.tvRowValue.visibility = View.GONE
        binding.rowAgreement.tvRowValue.visibility = View.GONE

        // The logout card is hidden when no one is logged in, matching the guard in confirmLogout.
        binding.cardLogout.visibility =
            if (UserPrefs.isLoggedIn()) View.VISIBLE else View.GONE

        binding.tvVersion.text = getString(
            R.string.settings_footer_version_format,
            "1.0.0",
        )
    }

    private fun setupLogout() {
        binding.cardLogout.setOnClickListener { confirmLogout() }
    }

    private fun confirmLogout() {
        // Returns silently if the user is already logged out when the card is clicked.
        if (!UserPrefs.isLoggedIn()) return
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.mine_logout_confirm_title)
            .setMessage(R.string.mine_logout_confirm_message)
            .setNegativeButton(R.string.common_cancel, null)
            .setPositiveButton(R.string.common_confirm) { _, _ -> performLogout() }
            .show()
    }

    private fun performLogout() {
        // Clearing UserPrefs and then re-rendering switches the header to the default name and
        // login link and hides the logout card.
        UserPrefs.clear()
        renderAll()
        toast(R.string.mine_logout_done)
    }

    private fun showUnitDialog() {
        val items = arrayOf(
            getString(R.string.settings_unit_meters),
            getString(R.string.settings_unit_feet),
        )
        // Index 1 is feet and index 0 is meters, matching the order of the items array.
        val checked = if (AppPrefs.usesFeet) 1 else 0
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.settings_unit_title)
            .setSingleChoiceItems(items, checked) { dialog, which ->
                AppPrefs.climbUnit = if (which == 1) AppPrefs.ClimbUnit.FEET else AppPrefs.ClimbUnit.METERS
                dialog.dismiss()
                // Only the rows are re-rendered because, in this fragment, the unit choice appears
                // only in the unit row's value.
                renderRows()
                toast(R.string.settings_profile_saved)
            }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    private fun showThemeDialog() {
        val items = arrayOf(
            getString(R.string.settings_theme_system),
            getString(R.string.settings_theme_light),
            getString(R.string.settings_theme_dark),
        )
        val modes = intArrayOf(
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
            AppCompatDelegate.MODE_NIGHT_NO,
            AppCompatDelegate.MODE_NIGHT_YES,
        )
        // indexOf returns -1 for a stored mode not in the list; coercing to 0 preselects
        // follow-system.
        val checked = modes.indexOf(AppPrefs.getNightMode()).coerceAtLeast(0)
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.settings_theme_title)
            .setSingleChoiceItems(items, checked) { dialog, which ->
                AppPrefs.setNightMode(modes[which])
                // Stores the choice and also applies it app-wide; AppCompat recreates started
                // activities for the new mode, so no manual re-render is done here.
                AppCompatDelegate.setDefaultNightMode(modes[which])
                dialog.dismiss()
            }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    private fun confirmClearRecords() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.settings_clear_confirm_title)
            .setMessage(R.string.settings_clear_confirm_message)
            .setNegativeButton(R.string.common_cancel, null)
            .setPositiveButton(R.string.common_confirm) { _, _ ->
                TrainingRepository.clearRecords()
                // Re-renders everything because clearing records changes the header totals, the
                // weekly progress and the record count in the clear row.
                renderAll()
                toast(R.string.settings_clear_done)
            }
            .show()
    }

    private fun contactSupport() {
        // The mailto URI comes from a format string that takes a recipient and a localized
        // subject.
        val mailto = getString(
            R.string.settings_contact_mailto,
            "",
            getString(R.string.settings_contact_subject),
        )
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse(mailto)
        }
        // startActivity throws when no installed app handles SENDTO with this URI; that case shows
        // a toast instead of crashing.
        try {
            startActivity(intent)
        } catch (_: Exception) {
            toast(R.string.settings_contact_no_app)
        }
    }

    private fun showProfileDialog() {
        val profile = TrainingRepository.getProfile()
        // The fields are prefilled with the current profile values so the user edits rather than
        // retypes them.
        val dialogBinding = DialogProfileBinding.inflate(LayoutInflater.from(requireContext()))
        dialogBinding.etWeight.setText(profile.weightKg.toString())
        dialogBinding.etSteps.setText(profile.stepsPerFloor.toString())
        dialogBinding.etFloorHeight.setText(profile.floorHeightM.toString())
        dialogBinding.etGoal.setText(profile.weeklyGoalFloors.toString())

        // The save button gets a null listener here because AlertDialog dismisses itself after its
        // built-in handler. The real handler is attached in the show listener so invalid input
        // keeps the dialog open.
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.settings_profile_dialog_title)
            .setView(dialogBinding.root)
            .setNegativeButton(R.string.common_cancel, null)
            .setPositiveButton(R.string.common_save, null)
            .create()

        dialog.setOnShowListener {
            // getButton only returns the button after the dialog is shown, which is why this is
            // done inside OnShowListener.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val saved = parseProfile(dialogBinding)
                if (saved == null) {
                    toast(R.string.settings_profile_invalid)
                    return@setOnClickListener
                }
                TrainingRepository.saveProfile(saved)
                renderAll()
                dialog.dismiss()
                toast(R.string.settings_profile_saved)
            }
        }
        dialog.show()
    }

    private fun parseProfile(dialogBinding: DialogProfileBinding): UserProfile? {
        // Each field returns null to the caller on blank or non-numeric text, and the caller then
        // shows the invalid-profile toast.
        val weight = dialogBinding.etWeight.textAsDouble() ?: return null
        // Integer fields are parsed as doubles and truncated, so "12.9" becomes 12 steps.
        val steps = dialogBinding.etSteps.textAsDouble()?.toInt() ?: return null
        val height = dialogBinding.etFloorHeight.textAsDouble() ?: return null
        val goal = dialogBinding.etGoal.textAsDouble()?.toInt() ?: return null
        // Values outside these inclusive ranges reject the whole profile: weight 20 to 300 kg, 1
        // to 60 steps per floor, floor height 1.5 to 6 m, and a goal of 1 to 9999 floors.
        if (weight !in 20.0..300.0 || steps !in 1..60 || height !in 1.5..6.0 || goal !in 1..9999) {
            return null
        }
        return UserProfile(
            weightKg = weight,
            stepsPerFloor = steps,
            floorHeightM = height,
            weeklyGoalFloors = goal,
        )
    }

    /**
     * Trims surrounding whitespace before parsing; text that is not a number yields null.
     */
    private fun EditText.textAsDouble(): Double? = text.toString().trim().toDoubleOrNull()

    /**
     * The three renders are independent and each reads the repository itself.
     */
    private fun renderAll() {
        renderHeader()
        renderWeeklyGoal()
        renderRows()
    }

    private fun formatHours(hours: Double): String {
        // Rounds to one decimal and drops a trailing ".0". For example, 2.46 hours rounds to 25
        // tenths and gives "2.5", and 3.04 hours gives 30 tenths and "3".
        val tenth = Math.round(hours * 10)
        val whole = tenth / 10
        val frac = tenth % 10
        return if (frac == 0L) "$whole" else "$whole.$frac"
    }

    private fun toast(resId: Int) {
        Toast.makeText(requireContext(), resId, Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * Argument key that onViewCreated reads to decide whether to scroll straight to the
         * settings group.
         */
        private const val ARG_SCROLL_GENERAL = "arg_scroll_general"
    }
}
