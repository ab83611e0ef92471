/*
 * Hosts a five-tab bottom navigation in which each tab's fragment is created lazily once, added to
 * a shared container under its tag, and afterwards only shown or hidden. Tab clicks, the public
 * open methods, a ShellNav flag checked in onStart and an integer extra on launch or new intents
 * all lead to switchTab, which records currentTabId and refreshes the selected state of the tab
 * views. Requests for a training target or a settings scroll go straight to an existing fragment,
 * or are parked in pending fields that createFragment turns into arguments. The selected tab id
 * survives recreation through the saved state, and a back press at task root asks before closing
 * the app.
 */
package com.fendenia.sportdiary.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.ui.breath.BreathFragment
import com.fendenia.sportdiary.ui.feel.FeelFragment
import com.fendenia.sportdiary.ui.flex.FlexFragment
import com.fendenia.sportdiary.ui.shell.ShellNav
import com.fendenia.sportdiary.ui.shell.SpaceFragment
import com.fendenia.sportdiary.ui.widget.BottomNavTabView
import com.fendenia.sportdiary.ui.workbook.WorkbookHomeFragment
import com.fendenia.sportdiary.util.SystemBars

class MainActivity : AppCompatActivity() {

    /**
     * One entry per tab: the view id doubles as the key used by switchTab, and the tag is how the
     * fragment is found again in the FragmentManager.
     */
    private data class Tab(
        @IdRes val id: Int,
        val tag: String,
        @DrawableRes val iconRes: Int,
        @StringRes val labelRes: Int,
        val factory: () -> Fragment
    )

    companion object {
        private const val KEY_TAB_ID = "key_tab_id"
        private const val TAG_TRAINING = "tag_training"
        private const val ARG_TARGET_FLOORS = "arg_target_floors"
        const val EXTRA_TARGET_FLOORS = "extra_target_floors"
        private const val TAG_SETTINGS = "tag_settings"
        private const val ARG_SCROLL_GENERAL = "arg_scroll_general"

        /**
         * Factories run only when a tab's fragment is first needed; later visits reuse the
         * instance found by tag.
         */
        private val TABS = listOf(
            Tab(R.id.tab_home, "tag_home", R.drawable.ic_tab_home, R.string.tab_home) { WorkbookHomeFragment() },
            Tab(R.id.tab_training, TAG_TRAINING, R.drawable.ic_tab_training, R.string.tab_training) { FlexFragment() },
            Tab(R.id.tab_record, "tag_record", R.drawable.ic_tab_record, R.string.tab_record) { FeelFragment() },
            Tab(R.id.tab_stats, "tag_stats", R.drawable.ic_tab_stats, R.string.tab_stats) { BreathFragment() },
            Tab(R.id.tab_settings, TAG_SETTINGS, R.drawable.ic_tab_settings, R.string.tab_settings) { SpaceFragment() }
        )

        /**
         * Every tag is scanned on each switch so that all other tab fragments get hidden.
         */
        private val ALL_TAGS = TABS.map { it.tag }
    }

    /**
     * Pending requests are consumed by createFragment when the matching fragment is first built,
     * then cleared.
     */
    private var pendingSettingsScroll = false
    private var pendingTrainingTarget: Int? = null
    private var currentTabId: Int = R.id.tab_home
    private var exitCallback: OnBackPressedCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        SystemBars.enableEdgeToEdge(this)
        setContentView(R.layout.activity_main)

        // 内容区应用顶部安全距离，底部导航栏应用底部安全距离
        findViewById<View>(R.id.fragment_container)
            .let { SystemBars.applySystemBarInsets(it, top = true, horizontal = true) }
        findViewById<View>(R.id.bottom_nav_bar)
            .let { SystemBars.applySystemBarInsets(it, bottom = true, horizontal = true) }

        TABS.forEach { tab ->
            findViewById<BottomNavTabView>(tab.id).apply {
                bind(tab.iconRes, getString(tab.labelRes))
                setOnClickListener { switchTab(tab.id) }
            }
        }

        // On a fresh start the home tab is added first, so a target extra switches from home to
        // training. After recreation the FragmentManager restores the fragments itself, and only
        // the nav highlight needs redoing.
        if (savedInstanceState == null) {
            switchTab(R.id.tab_home)
            handleTargetFloors(intent)
        } else {
            currentTabId = savedInstanceState.getInt(KEY_TAB_ID, R.id.tab_home)
            updateNavSelection(currentTabId)
        }
        setupExitConfirm()
    }

    /**
     * ShellNav.goFeel 被置位时，回到前台后清除标志位并切到记录页。
     */
    override fun onStart() {
        super.onStart()
        // The flag is reset before switching so the record tab is opened only once per set.
        if (ShellNav.goFeel) {
            ShellNav.goFeel = false
            openRecordTab()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the new intent so getIntent reflects the latest launch.
        setIntent(intent)
        handleTargetFloors(intent)
    }

    /** 返回键：非任务根直接结束，否则弹窗确认退出。 */
    private fun setupExitConfirm() {
        exitCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // When other activities of the task sit below this one, back just finishes this
                // activity with no dialog.
                if (!isTaskRoot) {
                    finish()
                    return
                }
                showExitConfirm()
            }
        }
        onBackPressedDispatcher.addCallback(this, exitCallback!!)
    }

    private fun showExitConfirm() {
        // Disabled while the dialog is up so repeated back presses cannot stack dialogs;
        // re-enabled on any dismissal, cancel included.
        exitCallback?.isEnabled = false
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.exit_confirm_title)
            .setMessage(R.string.exit_confirm_message)
            .setNegativeButton(R.string.common_cancel, null)
            .setPositiveButton(R.string.exit_confirm_action) { _, _ ->
                finishAffinity()
            }
            .setOnDismissListener {
                exitCallback?.isEnabled = true
            }
            .show()
    }

    private fun handleTargetFloors(intent: Intent?) {
        // A missing extra reads as 0, which is treated as no request, as is any negative value.
        val floors = intent?.getIntExtra(EXTRA_TARGET_FLOORS, 0) ?: 0
        if (floors > 0) {
            // Removed so a later read of the same intent does not apply the target a second time.
            intent?.removeExtra(EXTRA_TARGET_FLOORS)
            openTrainingWithTarget(floors)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_TAB_ID, currentTabId)
    }

    fun openHomeTab() = switchTab(R.id.tab_home)

    fun openTrainingTab() = switchTab(R.id.tab_training)

    fun openRecordTab() = switchTab(R.id.tab_record)

    fun openReviewTab() = switchTab(R.id.tab_stats)

    fun openTrainingWithTarget(floors: Int) {
        // A non-positive count neither records a target nor switches tabs.
        if (floors <= 0) return
        // 如果训练 Fragment 已存在，直接调用设置
        val existing = supportFragmentManager.findFragmentByTag(TAG_TRAINING)
        // Only a fragment of this type receives the target directly; otherwise the count waits in
        // pendingTrainingTarget.
        if (existing is TrainingFragment) {
            existing.applyRecommendedTarget(floors)
        } else {
            // Fragment 还没创建，存起来在 createFragment 时使用
            pendingTrainingTarget = floors
        }
        switchTab(R.id.tab_training)
    }

    fun openSettingsTab(scrollToGeneral: Boolean = false) {
        // Without the scroll flag this is a plain switch to the settings tab.
        if (scrollToGeneral) {
            // 如果设置 Fragment 已存在，直接滚动；否则传参数给 Fragment
            val existing = supportFragmentManager.findFragmentByTag(TAG_SETTINGS)
            if (existing is SettingsFragment) {
                existing.scrollToGeneral()
            } else {
                pendingSettingsScroll = true
            }
        }
        switchTab(R.id.tab_settings)
    }

    private fun switchTab(@IdRes tabId: Int) {
        // Unknown ids are ignored here, so createFragment's error is reached only for ids in TABS.
        val targetTag = tagFor(tabId) ?: return
        val target = supportFragmentManager.findFragmentByTag(targetTag)
        // Re-tapping the visible current tab does nothing, avoiding an empty transaction.
        if (target != null && target.isVisible && currentTabId == tabId) return

        val tx = supportFragmentManager.beginTransaction()
        // Hides every other existing tab fragment in the same transaction that shows or adds the
        // target.
        ALL_TAGS.forEach { tag ->
            val frag = supportFragmentManager.findFragmentByTag(tag)
            if (frag != null && frag !== target) tx.hide(frag)
        }
        if (target == null) {
            tx.add(R.id.fragment_container, createFragment(tabId), targetTag)
        } else {
            tx.show(target)
        }
        tx.commit()
        // currentTabId updates immediately, though the commit runs asynchronously.
        currentTabId = tabId
        updateNavSelection(tabId)
    }

    private fun updateNavSelection(@IdRes selectedTabId: Int) {
        // Exactly one tab view ends up selected when selectedTabId matches a tab.
        TABS.forEach { tab -> findViewById<BottomNavTabView>(tab.id).isSelected = tab.id == selectedTabId }
    }

    private fun createFragment(tabId: Int): Fragment {
        val tab = TABS.find { it.id == tabId } ?: error("Unknown tab id: $tabId")
        val frag = tab.factory()
        // For example, openTrainingWithTarget(12) before the training fragment exists leaves 12
        // pending; here it becomes the fragment's arguments and the pending value is cleared.
        when (tabId) {
            R.id.tab_training -> pendingTrainingTarget?.let { floors ->
                frag.arguments = Bundle().apply { putInt(ARG_TARGET_FLOORS, floors) }
                pendingTrainingTarget = null
            }
            R.id.tab_settings -> if (pendingSettingsScroll) {
                frag.arguments = Bundle().apply { putBoolean(ARG_SCROLL_GENERAL, true) }
                pendingSettingsScroll = false
            }
        }
        return frag
    }

    /**
     * Returns null for ids not listed in TABS.
     */
    private fun tagFor(@IdRes tabId: Int): String? = TABS.find { it.id == tabId }?.tag
}
