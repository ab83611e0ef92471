/*
 * Drives the training tab of MainActivity under Robolectric against a local API host, checking the
 * plan card, the week summary, the favourites row and the move library. Each test resets the feel
 * and stretch stores and the ShellNav hand-off fields, then opens the tab through the shared
 * openTab helper and binds FragmentFlexBinding to the fragment's view. Plan changes come from
 * scene cards, duration segments, shuffle and feel entries. Library searches go over the network,
 * so those results are awaited with waitFor. Picking a move hands its slug and name to the record
 * tab through ShellNav.
 */
package com.fendenia.sportdiary.flex

import android.view.View
import android.view.inputmethod.EditorInfo
import apihost.ApiHost
import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.data.yue.FeelEntry
import com.fendenia.sportdiary.data.yue.FeelStore
import com.fendenia.sportdiary.data.yue.StretchSession
import com.fendenia.sportdiary.data.yue.StretchStore
import com.fendenia.sportdiary.databinding.FragmentFeelBinding
import com.fendenia.sportdiary.databinding.FragmentFlexBinding
import com.fendenia.sportdiary.latestDialog
import com.fendenia.sportdiary.net.http.NetworkManager
import com.fendenia.sportdiary.openTab
import com.fendenia.sportdiary.shownTab
import com.fendenia.sportdiary.tapTab
import com.fendenia.sportdiary.texts
import com.fendenia.sportdiary.ui.flex.StretchPlayerActivity
import com.fendenia.sportdiary.ui.main.MainActivity
import com.fendenia.sportdiary.ui.shell.ShellNav
import com.fendenia.sportdiary.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FlexFragmentTest {

    companion object {
        /**
         * Starts the local API host once and points NetworkManager at it through a system property
         * before any activity is created.
         */
        @BeforeClass @JvmStatic fun host() {
            System.setProperty(NetworkManager.BASE_URL_PROPERTY, ApiHost.start())
        }
    }

    private lateinit var activity: MainActivity
    private lateinit var b: FragmentFlexBinding

    /**
     * The stores and ShellNav outlive a single test, so they are reset here to keep the plans and
     * the hand-off state predictable.
     */
    @Before fun clean() {
        FeelStore.clear()
        StretchStore.clearAll()
        ShellNav.slug = null
        ShellNav.name = null
    }

    /**
     * Switches to the training tab and keeps both the host activity and a binding to the
     * fragment's own view.
     */
    private fun open() {
        val (main, fragment) = openTab(R.id.tab_training, "tag_training")
        activity = main.get()
        b = FragmentFlexBinding.bind(fragment.requireView())
    }

    /**
     * Always uses the manual source. The date defaults to today, so the entry counts toward this
     * week.
     */
    private fun feel(minutes: Int, feel: String = "easy", date: String = FeelStore.today(), regions: Map<String, Int> = emptyMap()) =
        FeelStore.add(FeelEntry(FeelStore.newId(), date, minutes, feel, "manual", regions = regions))

    @Test fun planFollowsSceneAndDurationShufflesAndPreviewsSteps() {
        open()
        assertEquals("肩颈恢复", b.tvPlanTitle.text)
        assertEquals("默认肩颈", b.tvPlanSubtitle.text)
        assertEquals(activity.getString(R.string.flex_plan_badge_default), b.tvPlanBadge.text)
        assertEquals("5", b.tvPlanMoves.text)

        // Child indexes follow the layout order of the cards: index 2 is hip, index 1 is neck.
        b.scenarioCardsRow.getChildAt(2).performClick() // 腰髋
        assertEquals("腰髋放松", b.tvPlanTitle.text)
        assertEquals("按你选的场景", b.tvPlanSubtitle.text)
        assertEquals("腰髋", b.tvPlanRegion.text)
        b.scenarioCardsRow.getChildAt(1).performClick() // 肩颈
        // With the neck scene and the third duration segment, the plan switches to the deeper neck
        // recipe. Its minute label reads 7.
        b.durationSegments.getChildAt(2).performClick() // 12 分钟
        assertEquals("肩颈深度", b.tvPlanTitle.text)
        assertEquals("7 分钟", b.tvPlanMinutes.text)
        assertTrue(b.durationSegments.getChildAt(2).isSelected)

        // Shuffle moves to the full-body plan, and a second press comes back to the neck deep
        // plan.
        b.btnShufflePlan.performClick()
        assertEquals("全身恢复", b.tvPlanTitle.text)
        b.btnShufflePlan.performClick()
        assertEquals("肩颈深度", b.tvPlanTitle.text)

        assertEquals(View.GONE, b.layoutStepPreview.visibility)
        b.btnToggleStepPreview.performClick()
        assertEquals(View.VISIBLE, b.layoutStepPreview.visibility)
        assertEquals(activity.getString(R.string.flex_preview_collapse), b.tvStepPreviewHeader.text)
        // Six preview rows are shown. The first row includes the hold time and the side count.
        assertEquals(6, b.layoutStepPreview.childCount)
        assertTrue(texts(b.layoutStepPreview)[0].startsWith("1. 颈侧拉伸 · 25 秒 × 2 侧"))
        b.btnToggleStepPreview.performClick()
        assertEquals(View.GONE, b.layoutStepPreview.visibility)

        // After two shuffles the plan is back on the neck deep recipe, so the player starts with
        // r_neck_12.
        b.btnStartPlan.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(StretchPlayerActivity::class.java.name, started.component?.className)
        assertEquals("r_neck_12", started.getStringExtra(StretchPlayerActivity.EXTRA_RECIPE_ID))
    }

    @Test fun jumpButtonsOpenTheirTabsAndShownAgainReplansFromThisWeeksTightestRegion() {
        open()
        b.btnJumpBreath.performClick()
        assertEquals("tag_stats", shownTab(activity))
        tapTab(activity, R.id.tab_training)
        b.btnJumpFeel.performClick()
        assertEquals("tag_record", shownTab(activity))
        // A feel with hamstring at 3 is logged from the record tab. Returning to training replans
        // from this week's tightest region.
        feel(0, regions = mapOf("hamstring" to 3, "neck" to 1))
        tapTab(activity, R.id.tab_training)
        assertEquals("腿后延展", b.tvPlanTitle.text)
        assertEquals("按本周体感最紧部位", b.tvPlanSubtitle.text)
        assertEquals(activity.getString(R.string.flex_plan_badge_feel), b.tvPlanBadge.text)
        assertEquals("1", b.tvSummaryWeekCount.text)
    }

    @Test fun favouritePlanShowsInFavouritesRowAndStartsFromThere() {
        open()
        // With no favourites, the row shows only a hint.
        assertEquals(listOf("长按方案卡片即可收藏"), texts(b.favRow))
        // A long press toggles the current plan in and out of favourites. A second long press
        // brings the hint back.
        b.cardPlan.performLongClick()
        assertEquals(listOf("肩颈恢复"), texts(b.favRow))
        b.favRow.getChildAt(0).performClick()
        assertEquals("r_neck_8", shadowOf(activity).nextStartedActivity.getStringExtra(StretchPlayerActivity.EXTRA_RECIPE_ID))
        b.cardPlan.performLongClick()
        assertEquals(listOf("长按方案卡片即可收藏"), texts(b.favRow))
    }

    @Test fun summaryReflectsFeelEntriesAndStretchSessions() {
        val today = FeelStore.today()
        feel(10, "easy")
        feel(5, "tired")
        // Dated far outside this week, this entry is kept out of the week count but still adds to
        // minutes: 10 + 5 + 20 = 35.
        feel(20, "light", date = "2000-01-01")
        repeat(2) { StretchStore.addSession(StretchSession(StretchStore.newId(), today, "r_neck_8", "肩颈恢复", 8, 5, 5)) }
        open()
        assertEquals("2", b.tvSummaryWeekCount.text)
        assertEquals("2/3", b.tvSummaryProgress.text)
        assertEquals("35", b.tvSummaryMinutes.text)
        assertEquals("1", b.tvSummaryStreak.text)
        assertEquals("有拉伸的训练日，1/2 次体感更轻快", b.tvSummaryInsight.text)
    }

    @Test fun libraryListsSearchesAndHandsPickedMoveToFeelTab() {
        open()
        // The first library page loads asynchronously and shows five rows.
        waitFor { b.libraryPreview.childCount == 5 }
        assertEquals("颈侧拉伸 · neck", texts(b.libraryPreview)[0])

        b.etSearch.setText("腿后")
        b.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Until the search answers, the preview holds only the loading text.
        assertEquals(listOf(activity.getString(R.string.flex_library_loading)), texts(b.libraryPreview))
        waitFor { b.libraryPreview.childCount == 2 }
        assertEquals(listOf("站姿腿后拉伸 · hamstrings", "仰卧弹力带腿后拉伸 · hamstrings"), texts(b.libraryPreview))
        // Tapping a result stores its slug and name in ShellNav and switches to the record tab,
        // whose feel screen shows the attached move.
        b.libraryPreview.getChildAt(0).performClick()
        assertEquals("standing-hamstring-stretch", ShellNav.slug)
        assertEquals("站姿腿后拉伸", ShellNav.name)
        assertEquals("tag_record", shownTab(activity))
        val feel = FragmentFeelBinding.bind(activity.supportFragmentManager.findFragmentByTag("tag_record")!!.requireView())
        assertEquals("已附动作：站姿腿后拉伸", feel.tvAttachedMove.text.toString())
        tapTab(activity, R.id.tab_training)

        b.etSearch.setText("calf")
        // The library button opens a list dialog for the current query. Picking its single calf
        // result takes the same hand-off path.
        b.btnOpenLibrary.performClick()
        waitFor { ShadowDialog.getLatestDialog() != null }
        val dialog = latestDialog()
        assertEquals(1, dialog.listView.adapter.count)
        shadowOf(dialog.listView).performItemClick(0)
        assertEquals("wall-calf-stretch", ShellNav.slug)
        assertEquals("推墙小腿拉伸", ShellNav.name)
        assertEquals("tag_record", shownTab(activity))
        tapTab(activity, R.id.tab_training)

        // A search with no matches replaces the loading text with the empty message.
        b.etSearch.setText("没有这个动作")
        b.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor { texts(b.libraryPreview) != listOf(activity.getString(R.string.flex_library_loading)) }
        assertEquals(listOf("没有找到相关动作"), texts(b.libraryPreview))
    }

    @Test fun unreachableLibraryShowsAnError() {
        // Binds a free port and closes the socket at once, so connections to it are refused.
        val closedPort = java.net.ServerSocket(0).use { it.localPort }
        // Re-pointing NetworkManager before the tab opens sends the library request to that closed
        // port.
        NetworkManager.init(RuntimeEnvironment.getApplication(), "http://127.0.0.1:$closedPort/api/")
        open()
        waitFor { texts(b.libraryPreview).single().startsWith("动作库暂时连不上") }
    }
}
