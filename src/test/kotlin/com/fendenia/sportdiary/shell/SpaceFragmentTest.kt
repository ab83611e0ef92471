/*
 * Robolectric tests for the mine tab of MainActivity, opened under the tag "tag_settings" and
 * checked through the text of its own view. Each test starts from empty user, workbook, feel,
 * stretch and breath stores. It taps rows by their visible labels, answers the dialogs they raise,
 * and then checks both the stores and what the tab shows. Started activities are read from the
 * activity shadow's queue, and the login and about flows are followed into real activities built
 * from the captured intents. Night mode goes back to following the system after each test, because
 * one test changes it for the whole process.
 */
package com.fendenia.sportdiary.shell

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import apihost.ApiHost
import apihost.AuthRoutes
import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.clickText
import com.fendenia.sportdiary.confirm
import com.fendenia.sportdiary.data.workbook.BaselineAssessment
import com.fendenia.sportdiary.data.workbook.FitnessLevel
import com.fendenia.sportdiary.data.workbook.WeeklyWorkbook
import com.fendenia.sportdiary.data.workbook.WorkbookLocalStore
import com.fendenia.sportdiary.data.yue.BreathCustomPattern
import com.fendenia.sportdiary.data.yue.BreathSession
import com.fendenia.sportdiary.data.yue.BreathStore
import com.fendenia.sportdiary.data.yue.FeelEntry
import com.fendenia.sportdiary.data.yue.FeelStore
import com.fendenia.sportdiary.data.yue.StretchSession
import com.fendenia.sportdiary.data.yue.StretchStore
import com.fendenia.sportdiary.databinding.FragmentWorkbookHomeBinding
import com.fendenia.sportdiary.idle
import com.fendenia.sportdiary.keepOnlyDelegate
import com.fendenia.sportdiary.latestDialog
import com.fendenia.sportdiary.net.http.NetworkManager
import com.fendenia.sportdiary.openTab
import com.fendenia.sportdiary.tapTab
import com.fendenia.sportdiary.textView
import com.fendenia.sportdiary.texts
import com.fendenia.sportdiary.ui.about.AboutActivity
import com.fendenia.sportdiary.ui.login.LoginActivity
import com.fendenia.sportdiary.ui.main.MainActivity
import com.fendenia.sportdiary.ui.webview.WebViewActivity
import com.fendenia.sportdiary.util.AppPrefs
import com.fendenia.sportdiary.util.UserPrefs
import com.fendenia.sportdiary.views
import com.fendenia.sportdiary.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SpaceFragmentTest {

    /**
     * Set by open(), and the getters below read it, so they can only be used after open() has run.
     */
    private lateinit var host: ActivityController<MainActivity>
    private val activity get() = host.get()
    /** The mine tab's own view: the other tabs' hidden fragments share the window. */
    private val root: View get() = activity.supportFragmentManager.findFragmentByTag("tag_settings")!!.requireView()

    @Before fun setUp() {
        NetworkManager.init(RuntimeEnvironment.getApplication(), ApiHost.start())
        // Every store is emptied before open(), so the logged-in state and the header counts start
        // fresh whatever an earlier test saved.
        UserPrefs.clear()
        WorkbookLocalStore.shared.clearAll()
        FeelStore.clear()
        StretchStore.clearSessions()
        BreathStore.clearAll()
    }

    @After fun tearDown() {
        // AppCompatDelegate's default night mode is static, so the MODE_NIGHT_YES chosen in the
        // appearance test would otherwise reach later tests.
        AppPrefs.setNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        AppPrefs.applyNightMode()
    }

    private fun open() {
        keepOnlyDelegate(null)
        // openTab returns the controller and the fragment as a pair, and only the controller is
        // kept; the fragment is looked up again by tag through root.
        host = openTab(R.id.tab_settings, "tag_settings").first
        idle()
    }

    /**
     * nextStartedActivity removes the intent it returns, so each start is seen once; the result is
     * null when nothing was started since the last read.
     */
    private fun startedClass(): String? = shadowOf(activity).nextStartedActivity?.component?.className

    /** The header metric shown above [label]. */
    private fun metric(label: String): String =
        ((textView(root, label).parent as LinearLayout).getChildAt(0) as TextView).text.toString()

    @Test fun loggedOutHeaderOpensLoginAndShowsTheUserAfterIt() {
        open()
        val notLogged = activity.getString(R.string.mine_not_logged_in)
        clickText(root, notLogged)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component?.className)

        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        login.findViewById<EditText>(R.id.et_phone).setText("13812345678")
        login.findViewById<View>(R.id.btn_send_code).performClick()
        // Sending the code finishes asynchronously, so the test waits for its toast before typing
        // the code AuthRoutes.codeFor gives for this phone.
        waitFor { ShadowToast.getTextOfLatestToast() == login.getString(R.string.login_code_sent) }
        login.findViewById<EditText>(R.id.et_code).setText(AuthRoutes.codeFor("13812345678"))
        login.findViewById<CheckBox>(R.id.cb_privacy).isChecked = true
        login.findViewById<View>(R.id.btn_login).performClick()
        waitFor { login.isFinishing }
        assertEquals(login.getString(R.string.login_success_toast), ShadowToast.getTextOfLatestToast())

        // Pausing and resuming the host makes the tab reload its header, as it would on coming
        // back from login.
        host.pause().resume()
        idle()
        val shown = texts(root)
        // For phone 13812345678 the default name ends in its last four digits, 5678, and the phone
        // is shown with the middle four digits masked.
        assertTrue(shown.contains("用户5678"))
        assertTrue(shown.contains("138****5678"))
        assertFalse(shown.contains(notLogged))
    }

    @Test fun logoutAfterConfirmShowsLoggedOutHeaderAgain() {
        // Writing the token, phone and nickname directly puts the app in the logged-in state
        // without going through LoginActivity.
        UserPrefs.accessToken = "t"
        UserPrefs.userPhone = "13812345678"
        UserPrefs.nickname = "小明"
        open()
        assertTrue(texts(root).contains("小明"))
        clickText(root, activity.getString(R.string.mine_logout))
        // Logout happens only after the dialog is accepted; the header then falls back to the app
        // name, and the logout row disappears.
        confirm()
        assertFalse(UserPrefs.isLoggedIn())
        assertEquals(activity.getString(R.string.mine_logout_done), ShadowToast.getTextOfLatestToast())
        val shown = texts(root)
        assertTrue(shown.contains(activity.getString(R.string.mine_not_logged_in)))
        assertTrue(shown.contains(activity.getString(R.string.app_name)))
        assertFalse(shown.contains(activity.getString(R.string.mine_logout)))
    }

    @Test fun weeklyGoalSavesOneToFourteenAndRefusesOthers() {
        open()
        fun enter(value: String) {
            clickText(root, "每周拉伸与恢复目标")
            views(latestDialog().window!!.decorView).filterIsInstance<EditText>().single().setText(value)
            confirm()
        }
        enter("14")
        assertEquals(14, FeelStore.goal())
        assertTrue(texts(root).contains("14 次"))
        // 15 is outside 1 to 14, so a toast names the range and the stored goal stays at the 14
        // saved before.
        enter("15")
        assertEquals("请填 1 到 14", ShadowToast.getTextOfLatestToast())
        assertEquals(14, FeelStore.goal())
    }

    @Test fun appearanceChoiceIsSavedAndApplied() {
        open()
        clickText(root, "外观模式")
        // Clicks the item at position 2; the choice must be both stored by AppPrefs and applied as
        // AppCompatDelegate's default mode.
        latestDialog().listView.performItemClick(null, 2, 2)
        idle()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppPrefs.getNightMode())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test fun eachClearRowClearsItsDataAfterConfirmAndCountsFollow() {
        val today = FeelStore.today()
        WorkbookLocalStore.shared.saveWorkbook(WeeklyWorkbook("w", "第一周", "", today, 0L, days = emptyList()))
        WorkbookLocalStore.shared.saveAssessment(BaselineAssessment("a", today, 0L, emptyList(), 60, FitnessLevel.BASIC, emptyList()))
        FeelStore.add(FeelEntry(FeelStore.newId(), today, 10, "easy", "manual"))
        StretchStore.addSession(StretchSession("s", today, "r", "睡前", 8, 4, 4))
        BreathStore.addSession(BreathSession("b", today, "p", "4-7-8", 4, 4, 76, true))
        // A custom breath pattern with a non-default inhale is saved so that the breath clear can
        // be shown to reset it too.
        BreathStore.saveCustom(BreathCustomPattern(inhale = 5))
        open()
        // One workbook, one assessment and one feel entry, all dated today, give 1, 1, 1 under
        // their labels.
        assertEquals(listOf("1", "1", "1"), listOf("周训练册", "基准摸底", "本周体感").map(::metric))

        clickText(root, activity.getString(R.string.space_clear_workbook))
        confirm()
        // Each clear row empties only its own store: the next store in line is checked to still
        // hold its single item.
        assertTrue(WorkbookLocalStore.shared.workbooks().isEmpty() && WorkbookLocalStore.shared.assessments().isEmpty())
        assertEquals(listOf("0", "0"), listOf("周训练册", "基准摸底").map(::metric))
        assertEquals(1, FeelStore.all().size)

        clickText(root, "清空体感志记录")
        confirm()
        assertTrue(FeelStore.all().isEmpty())
        assertEquals("0", metric("本周体感"))
        assertEquals(1, StretchStore.sessions().size)

        clickText(root, activity.getString(R.string.space_clear_stretch))
        confirm()
        assertTrue(StretchStore.sessions().isEmpty())
        assertEquals(1, BreathStore.sessions().size)

        clickText(root, activity.getString(R.string.space_clear_breath))
        confirm()
        assertTrue(BreathStore.sessions().isEmpty())
        // Clearing breath data also returns the custom pattern to its default-constructed value.
        assertEquals(BreathCustomPattern(), BreathStore.customPattern())
    }

    @Test fun homeAndMineReloadWhenTheirTabIsShownAgain() {
        WorkbookLocalStore.shared.saveWorkbook(WeeklyWorkbook("w", "第一周", "", FeelStore.today(), 0L, days = emptyList()))
        open()
        // The home fragment stays attached while its tab is hidden, so this binding can be checked
        // again after the tab is shown.
        val home = FragmentWorkbookHomeBinding.bind(activity.supportFragmentManager.findFragmentByTag("tag_home")!!.requireView())
        // Advancing the main looper by one second lets the home tab's posted work run before the
        // empty-state card is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.GONE, home.cardEmptyState.visibility)
        // The empty state is expected only after the home tab is shown again, not straight after
        // clearing from the mine tab.
        clickText(root, activity.getString(R.string.space_clear_workbook))
        confirm()
        tapTab(activity, R.id.tab_home)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.VISIBLE, home.cardEmptyState.visibility)

        tapTab(activity, R.id.tab_record)
        // Saving a feel entry on the record tab and coming back to the mine tab must raise the
        // weekly feel metric to 1 without rebuilding the activity.
        activity.findViewById<View>(R.id.btn_save_feel).performClick()
        tapTab(activity, R.id.tab_settings)
        assertEquals("1", metric("本周体感"))
    }

    @Test fun helpRowsOpenWebPagesMailAndAboutWithTheVersion() {
        open()
        clickText(root, "隐私政策")
        assertEquals(WebViewActivity::class.java.name, startedClass())
        clickText(root, "用户协议")
        assertEquals(WebViewActivity::class.java.name, startedClass())
        clickText(root, "给客服写信")
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data?.scheme)
        // checkActivities(true) makes Robolectric refuse intents that no activity resolves, so the
        // second mail click takes the no-mail-app path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        clickText(root, "给客服写信")
        assertEquals("未找到邮件应用", ShadowToast.getTextOfLatestToast())

        clickText(root, activity.getString(R.string.about_page_title))
        val about = shadowOf(activity).nextStartedActivity
        assertEquals(AboutActivity::class.java.name, about.component?.className)
        val page = Robolectric.buildActivity(AboutActivity::class.java, about).setup().get()
        assertEquals("版本 1.0.0", page.findViewById<TextView>(R.id.tv_version).text.toString())
        page.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(page.isFinishing)
    }
}
