/*
 * Exercises LoginActivity against a fresh local API host for each test. The host's AuthRoutes
 * exposes the code it issued to a phone number. setUp clears the saved login and fills in a fixed
 * phone number. sendCode presses the send button, waits for the sent toast and reads the issued
 * code back from the host. The tests then log in with a right or wrong code and with or without
 * the privacy box ticked, and check the error text, the login state and the send countdown.
 */
package com.fendenia.sportdiary.login

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import apihost.ApiHost
import apihost.AuthRoutes
import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.idle
import com.fendenia.sportdiary.net.http.NetworkManager
import com.fendenia.sportdiary.ui.login.LoginActivity
import com.fendenia.sportdiary.ui.webview.WebViewActivity
import com.fendenia.sportdiary.util.UserPrefs
import com.fendenia.sportdiary.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    private val phone = "13900001111"
    private lateinit var login: LoginActivity

    @Before fun setUp() {
        // Each test gets its own host, so the codes issued in one test don't carry over to the
        // next.
        NetworkManager.init(RuntimeEnvironment.getApplication(), ApiHost.start())
        UserPrefs.clear()
        login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.et_phone).setText(phone)
    }

    private val error get() = login.findViewById<TextView>(R.id.tv_error)
    private val sendButton get() = login.findViewById<Button>(R.id.btn_send_code)

    private fun sendCode(): String {
        sendButton.performClick()
        // The toast appears only after the host has answered, so the code can be read afterwards.
        waitFor { ShadowToast.getTextOfLatestToast() == login.getString(R.string.login_code_sent) }
        return AuthRoutes.codeFor(phone)!!
    }

    private fun logIn(code: String, ticked: Boolean) {
        login.findViewById<EditText>(R.id.et_code).setText(code)
        login.findViewById<CheckBox>(R.id.cb_privacy).isChecked = ticked
        login.findViewById<View>(R.id.btn_login).performClick()
    }

    @Test fun wrongCodeShowsTheErrorAndStaysLoggedOut() {
        val code = sendCode()
        // Picks a code that differs from the issued one, whatever that code is.
        logIn(if (code == "000000") "111111" else "000000", ticked = true)
        waitFor { error.visibility == View.VISIBLE }
        assertEquals("验证码错误或已失效", error.text.toString())
        assertFalse(UserPrefs.isLoggedIn())
        assertFalse(login.isFinishing)
        assertEquals(View.GONE, login.findViewById<View>(R.id.progress_bar).visibility)
        assertTrue(login.findViewById<View>(R.id.btn_login).isEnabled)
    }

    @Test fun loginWithoutThePrivacyTickIsRefusedBeforeAnyRequest() {
        val code = sendCode()
        logIn(code, ticked = false)
        idle()
        assertEquals(login.getString(R.string.login_privacy_required), error.text.toString())
        assertFalse(UserPrefs.isLoggedIn())
        // The issued code is unchanged, which shows that no login request reached the host.
        assertEquals(code, AuthRoutes.codeFor(phone))
    }

    @Test fun sendCodeCountsDownSixtySecondsThenAllowsAgain() {
        sendCode()
        assertFalse(sendButton.isEnabled)
        assertEquals(login.getString(R.string.login_countdown, 60), sendButton.text.toString())
        // At 58 seconds the button is still locked. Three more seconds pass the 60-second mark and
        // unlock it again.
        shadowOf(login.mainLooper).idleFor(Duration.ofSeconds(58))
        assertFalse(sendButton.isEnabled)
        shadowOf(login.mainLooper).idleFor(Duration.ofSeconds(3))
        assertTrue(sendButton.isEnabled)
        assertEquals(login.getString(R.string.login_send_code), sendButton.text.toString())
    }

    @Test fun unreachableHostShowsTheNetworkError() {
        // Port 1 on localhost refuses connections, so the login fails with the network error.
        NetworkManager.init(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1/api/")
        logIn("123456", ticked = true)
        waitFor { error.visibility == View.VISIBLE }
        assertEquals("网络异常，请检查网络后重试", error.text.toString())
        assertFalse(UserPrefs.isLoggedIn())
    }

    @Test fun agreementLinksOpenTheWebPageScreen() {
        // Both agreement links open WebViewActivity.
        for (id in listOf(R.id.tv_privacy_policy, R.id.tv_user_agreement)) {
            login.findViewById<View>(id).performClick()
            val started = shadowOf(login).nextStartedActivity
            assertNotNull(started)
            assertEquals(WebViewActivity::class.java.name, started.component?.className)
        }
    }
}
