/*
 * Robolectric tests drive the settings screen through its bound rows and the dialogs they raise,
 * then check what lands in TrainingRepository, AppPrefs and the row labels. Each test opens the
 * fragment with the shared host helper, clicks a row and answers its dialog. It then reads back
 * both the stored state and the refreshed label. The theme test changes process-wide night-mode
 * state, so the @After hook resets it before the next test runs.
 */
package com.fendenia.sportdiary.ui.main

import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.confirm
import com.fendenia.sportdiary.data.train.DateUtils
import com.fendenia.sportdiary.data.train.TrainingRepository
import com.fendenia.sportdiary.data.train.UserProfile
import com.fendenia.sportdiary.databinding.FragmentHomeBinding
import com.fendenia.sportdiary.databinding.FragmentSettingsBinding
import com.fendenia.sportdiary.idle
import com.fendenia.sportdiary.keepOnlyDelegate
import com.fendenia.sportdiary.latestDialog
import com.fendenia.sportdiary.ui.about.AboutActivity
import com.fendenia.sportdiary.ui.login.LoginActivity
import com.fendenia.sportdiary.ui.webview.WebViewActivity
import com.fendenia.sportdiary.util.AppPrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    /**
     * Runs after every test, including failed ones: it calls keepOnlyDelegate(null) and restores
     * MODE_NIGHT_FOLLOW_SYSTEM, so a MODE_NIGHT_YES set by the theme test cannot leak into later
     * tests.
     */
    @After fun dayMode() { keepOnlyDelegate(null); AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) }

    /**
     * Returns the fragment paired with a binding over its existing view, so a test can click rows
     * and also reach the hosting activity.
     */
    private fun open() = host(SettingsFragment()).let { it to FragmentSettingsBinding.bind(it.requireView()) }
    /**
     * Clicks an entry of the most recent dialog's list by position, then idles so the choice is
     * applied before the next assertion.
     */
    private fun pick(index: Int) { latestDialog().listView.performItemClick(null, index, index.toLong()); idle() }

    @Test fun profileDialogValidatesAndSaves() {
        val (_, b) = open()
        b.rowGoal.root.performClick(); idle()
        val d = latestDialog()
        val field = { id: Int -> d.findViewById<EditText>(id)!! }
        // A fresh profile prefills the weight field with 65.0.
        assertEquals("65.0", field(R.id.et_weight).text.toString())
        field(R.id.et_weight).setText("10")
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A weight of 10 is rejected with a toast and the dialog stays open, so the positive
        // button does not dismiss on invalid input and the user can correct the value.
        assertEquals("输入超出范围，未保存", ShadowToast.getTextOfLatestToast())
        assertTrue(d.isShowing)
        field(R.id.et_weight).setText("70")
        field(R.id.et_steps).setText("16")
        field(R.id.et_floor_height).setText("3.5")
        field(R.id.et_goal).setText("200")
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        // The values typed into weight, steps, floor height and weekly goal appear in that order
        // in the stored profile: 70.0, 16, 3.5, 200.
        assertEquals(UserProfile(70.0, 16, 3.5, 200), TrainingRepository.getProfile())
        // The goal row label refreshes right after saving, without reopening the screen.
        assertEquals("每周 200 层", b.rowGoal.tvRowValue.text.toString())
        assertEquals("已保存", ShadowToast.getTextOfLatestToast())
    }

    @Test fun unitsAndClearing() {
        // One record today with 40 floors, so the clear row starts at one entry.
        record(DateUtils.todayEpochDay(), 40)
        val (_, b) = open()
        assertEquals("米", b.rowUnit.tvRowValue.text.toString())
        // Index 1 in the unit dialog selects feet; the choice is stored in AppPrefs and the row
        // label updates.
        b.rowUnit.root.performClick(); pick(1)
        assertTrue(AppPrefs.usesFeet)
        assertEquals("英尺", b.rowUnit.tvRowValue.text.toString())
        // A separate HomeFragment is hosted to confirm that the unit choice also reaches other
        // screens.
        val home = FragmentHomeBinding.bind(host(HomeFragment()).requireView())
        assertEquals("394 英尺", home.tvLandmarkMeters.text.toString())

        assertEquals("1 条", b.rowClear.tvRowValue.text.toString())
        b.rowClear.root.performClick()
        // Clearing goes through a confirmation dialog; only after confirming are the records
        // removed and the counter reset to 0.
        confirm()
        assertEquals(0, TrainingRepository.getRecords().size)
        assertEquals("0 条", b.rowClear.tvRowValue.text.toString())
    }

    @Test fun themeRowSwitchesNightMode() {
        val (f, b) = open()
        assertEquals("跟随系统", b.rowTheme.tvRowValue.text.toString())
        keepOnlyDelegate(f.requireActivity() as AppCompatActivity)
        b.rowTheme.root.performClick(); idle()
        // Index 2 in the theme list maps to MODE_NIGHT_YES, which is both saved in AppPrefs and
        // applied as the global default mode.
        pick(2)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppPrefs.getNightMode())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test fun rowsOpenTheirScreens() {
        val (f, b) = open()
        val started = shadowOf(f.requireActivity())
        // With nobody signed in, the header shows 未登录 and its edit link opens LoginActivity.
        assertEquals("未登录", b.tvHeaderName.text.toString())
        b.tvHeaderEdit.performClick()
        assertEquals(LoginActivity::class.java.name, started.nextStartedActivity.component?.className)
        // Help, privacy and agreement all open WebViewActivity; each nextStartedActivity call
        // consumes one intent, so every click is checked against its own intent.
        for (row in listOf(b.rowHelp, b.rowPrivacy, b.rowAgreement)) {
            row.root.performClick()
            assertEquals(WebViewActivity::class.java.name, started.nextStartedActivity.component?.className)
        }
        b.rowAbout.root.performClick()
        assertEquals(AboutActivity::class.java.name, started.nextStartedActivity.component?.className)
    }
}
