/*
 * Holds app entry behind privacy consent and onboarding, then runs a three-second countdown before
 * opening the main screen. onCreate checks PrivacyPrefs. Without consent the privacy dialog runs
 * first, and its agree callback then takes the same path as a start where consent was already
 * given. openOnboardingOrCountdown either starts the timer directly or launches onboarding, and
 * onboarding's result callback starts the timer. The timer's finish and the skip button both call
 * tryNavigateToMain, whose two flags make sure MainActivity is started at most once and never
 * before consent.
 */
package com.fendenia.sportdiary.ui.splash

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.ui.main.MainActivity
import com.fendenia.sportdiary.ui.onboarding.OnboardingActivity
import com.fendenia.sportdiary.ui.privacy.PrivacyGuideDialog
import com.fendenia.sportdiary.util.OnboardingPrefs
import com.fendenia.sportdiary.util.PrivacyPrefs
import com.fendenia.sportdiary.util.SystemBars

/**
 * 冷启动页：
 * - 3 秒倒计时，支持点击立即进入
 * - 倒计时结束自动进入 MainActivity
 * - 未同意隐私政策时，展示隐私指南弹窗，用户同意后继续
 * - 未完成引导时先进入引导页，返回后开始倒计时
 */
class SplashActivity : AppCompatActivity() {

    private lateinit var tvSkip: TextView
    /**
     * Set as navigation begins, so a skip tap and a timer finish arriving together open
     * MainActivity only once.
     */
    private var hasNavigated = false
    /**
     * Consent state for this instance; tryNavigateToMain stays on this screen while it is false.
     */
    private var hasAgreed = false

    /**
     * The callback ignores the result code, so returning from onboarding in any way starts the
     * countdown. It reads countDownTimer, which is declared below; this works because the callback
     * only runs after the activity object is fully built.
     */
    private val onboardingLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            countDownTimer.start()
        }

    /**
     * Fires onTick about once a second over three seconds to show the remaining seconds on the
     * skip button, then onFinish resets the label and navigates.
     */
    private val countDownTimer = object : CountDownTimer(3000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            // Rounds the remaining time up for display: 3000 and 2995 ms give 3, and 995 ms gives 1.
            val sec = ((millisUntilFinished + 999L) / 1000L).toInt()
            tvSkip.text = getString(R.string.splash_skip_with_seconds, sec)
            tvSkip.visibility = View.VISIBLE
        }

        override fun onFinish() {
            tvSkip.text = getString(R.string.splash_skip)
            tvSkip.visibility = View.VISIBLE
            tryNavigateToMain()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        SystemBars.enableEdgeToEdge(this)

        setContentView(R.layout.activity_splash)

        // 开屏背景图
        tvSkip = findViewById(R.id.tv_skip)
        findViewById<ImageView>(R.id.iv_splash_bg)
            ?.setImageResource(R.drawable.img_splash_scene)

        // 保证「跳过 N」按钮不被刘海屏/圆角挤出可见区
        SystemBars.applySystemBarInsets(tvSkip, top = true, horizontal = true)

        // Cancelling first stops a later onFinish from calling navigation a second time, which
        // hasNavigated would also ignore.
        tvSkip.setOnClickListener {
            countDownTimer.cancel()
            tryNavigateToMain()
        }

        // 倒计时开始前先隐藏跳过按钮
        tvSkip.visibility = View.GONE

        if (PrivacyPrefs.isAgreed()) {
            hasAgreed = true
            openOnboardingOrCountdown()
        } else {
            showPrivacyDialog()
        }
    }

    private fun openOnboardingOrCountdown() {
        if (OnboardingPrefs.isCompleted()) {
            countDownTimer.start()
        } else {
            onboardingLauncher.launch(Intent(this, OnboardingActivity::class.java))
        }
    }

    /**
     * Declining calls finishAffinity, which closes this activity and those below it in the task,
     * so the app cannot be reached without agreeing.
     */
    private fun showPrivacyDialog() {
        PrivacyGuideDialog.show(
            context = this,
            onAgree = {
                PrivacyPrefs.markAgreed()
                hasAgreed = true
                openOnboardingOrCountdown()
            },
            onCancel = { finishAffinity() },
        )
    }

    /**
     * Both guards run before any side effect, so an early skip tap while the privacy dialog is
     * open does nothing and leaves the flags unchanged.
     */
    private fun tryNavigateToMain() {
        if (hasNavigated) return
        // 未点「同意」前必须驻留，不进入主页
        if (!hasAgreed) return
        hasNavigated = true
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * Stops pending ticks from writing to the views of a destroyed activity.
     */
    override fun onDestroy() {
        countDownTimer.cancel()
        super.onDestroy()
    }
}
