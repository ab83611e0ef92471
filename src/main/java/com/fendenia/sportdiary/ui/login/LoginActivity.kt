/*
 * An activity for phone and SMS code login. sendCode asks the auth API for a code and then starts
 * a 60-second lockout of the send button. login first checks the privacy box, the phone and the
 * code, then calls the API and stores the returned token and profile in UserPrefs before
 * finishing. Both requests go through call, which turns thrown failures into the generic network
 * message while letting cancellation pass. Each request runs on lifecycleScope, so it is cancelled
 * when the activity is destroyed.
 */
package com.fendenia.sportdiary.ui.login

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.config.AppConfig
import com.fendenia.sportdiary.databinding.ActivityLoginBinding
import com.fendenia.sportdiary.net.api.ApiConfig
import com.fendenia.sportdiary.net.api.LoginReq
import com.fendenia.sportdiary.net.api.SendCodeReq
import com.fendenia.sportdiary.net.http.NetworkManager
import com.fendenia.sportdiary.ui.webview.WebViewActivity
import com.fendenia.sportdiary.util.SystemBars
import com.fendenia.sportdiary.util.UserPrefs
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** 手机号 + 验证码登录；成功后把 token、手机号、昵称存入 UserPrefs 并关闭。 */
class LoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoginBinding
    /**
     * The running countdown; it is cancelled before a new countdown starts, so two loops never
     * write the button text at once.
     */
    private var countdown: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBars.enableEdgeToEdge(this)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SystemBars.applySystemBarInsets(binding.header, top = true, keepVerticalPadding = true)
        SystemBars.applySystemBarInsets(binding.scrollContainer, bottom = true, keepVerticalPadding = true)

        binding.ivBack.setOnClickListener { finish() }
        binding.tvPrivacyPolicy.setOnClickListener {
            WebViewActivity.start(this, AppConfig.PRIVACY_POLICY_URL, getString(R.string.privacy_policy_title))
        }
        binding.tvUserAgreement.setOnClickListener {
            WebViewActivity.start(this, AppConfig.USER_AGREEMENT_URL, getString(R.string.user_agreement_title))
        }
        binding.btnSendCode.setOnClickListener { sendCode() }
        binding.btnLogin.setOnClickListener { login() }
    }

    /**
     * Whitespace is trimmed, and a null text becomes an empty string.
     */
    private fun phone(): String = binding.etPhone.text?.toString()?.trim().orEmpty()

    private fun sendCode() {
        val phone = phone()
        // showError returns Unit, so `return showError(...)` shows the message and leaves in one
        // step.
        if (phone.isEmpty()) return showError(getString(R.string.login_phone_hint))
        showError(null)
        // The button is disabled before the request so that a second tap cannot send again while
        // this one is pending.
        binding.btnSendCode.isEnabled = false
        lifecycleScope.launch {
            val error = call {
                val resp = NetworkManager.authApi.sendCode(SendCodeReq(phone, AppConfig.PACKAGE_NAME))
                // A non-success code yields the server's message, or a default when that message
                // is null; success yields null.
                if (ApiConfig.isSuccessV2(resp.code)) null else resp.message ?: "验证码发送失败"
            }
            if (error != null) {
                showError(error)
                // After a failure the button is enabled again at once; after a success it stays
                // disabled through the countdown.
                binding.btnSendCode.isEnabled = true
                return@launch
            }
            Toast.makeText(this@LoginActivity, R.string.login_code_sent, Toast.LENGTH_SHORT).show()
            startCountdown()
        }
    }

    /** The send-code button stays disabled for 60 s and shows the seconds left. */
    private fun startCountdown() {
        countdown?.cancel()
        countdown = lifecycleScope.launch {
            // This counts 60, 59 … 1 with a one-second delay after each, so the button is enabled
            // again about 60 seconds later.
            for (s in COUNTDOWN_SECONDS downTo 1) {
                binding.btnSendCode.text = getString(R.string.login_countdown, s)
                delay(1000)
            }
            binding.btnSendCode.setText(R.string.login_send_code)
            binding.btnSendCode.isEnabled = true
        }
    }

    private fun login() {
        // The checks run in order (privacy box, then phone, then code), and only the first failure
        // is shown.
        if (!binding.cbPrivacy.isChecked) return showError(getString(R.string.login_privacy_required))
        val phone = phone()
        val code = binding.etCode.text?.toString()?.trim().orEmpty()
        if (phone.isEmpty()) return showError(getString(R.string.login_phone_hint))
        if (code.isEmpty()) return showError(getString(R.string.login_code_hint))
        showError(null)
        setBusy(true)
        lifecycleScope.launch {
            val error = call {
                val resp = NetworkManager.authApi.login(LoginReq(phone, code, AppConfig.APP_NAME, AppConfig.PACKAGE_NAME))
                val token = resp.data?.accessToken
                // A success code without a token still counts as a failed login.
                if (!ApiConfig.isSuccessV2(resp.code) || token.isNullOrBlank()) {
                    resp.message ?: "登录失败"
                } else {
                    val user = resp.data?.user
                    UserPrefs.accessToken = token
                    // If the server returns no phone, the phone the user typed is stored.
                    UserPrefs.userPhone = user?.phone ?: phone
                    UserPrefs.nickname = user?.nickname.orEmpty()
                    null
                }
            }
            // Busy is cleared on both paths, because call turns every non-cancellation exception
            // into a returned message.
            setBusy(false)
            if (error != null) return@launch showError(error)
            Toast.makeText(this@LoginActivity, R.string.login_success_toast, Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    /** Runs [block]; a thrown network or HTTP failure becomes the error text. */
    private suspend fun call(block: suspend () -> String?): String? = try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        "网络异常，请检查网络后重试"
    }

    private fun setBusy(busy: Boolean) {
        binding.progressBar.visibility = if (busy) View.VISIBLE else View.GONE
        binding.btnLogin.isEnabled = !busy
    }

    private fun showError(message: String?) {
        binding.tvError.text = message
        binding.tvError.visibility = if (message == null) View.GONE else View.VISIBLE
    }

    companion object {
        /**
         * The length of the send-code lockout, in seconds, used by startCountdown.
         */
        private const val COUNTDOWN_SECONDS = 60
    }
}
