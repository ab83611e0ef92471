/*
 * Robolectric tests for the start-up paths of SplashActivity, chosen by the privacy and onboarding
 * flags set before launch. When no agreement is stored, the privacy dialog gates everything. When
 * the user has agreed but onboarding is not done, OnboardingActivity opens first and its result
 * starts the countdown. When both are done, a three-second countdown opens MainActivity. Time is
 * moved by idling the main looper in whole seconds, and each path checks that MainActivity starts
 * only once.
 */
package com.fendenia.sportdiary.splash

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.config.AppConfig
import com.fendenia.sportdiary.ui.main.MainActivity
import com.fendenia.sportdiary.ui.onboarding.OnboardingActivity
import com.fendenia.sportdiary.ui.splash.SplashActivity
import com.fendenia.sportdiary.ui.webview.WebViewActivity
import com.fendenia.sportdiary.util.OnboardingPrefs
import com.fendenia.sportdiary.util.PrivacyPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so the dialog or the countdown
     * is already running when this returns.
     */
    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    /**
     * Runs every main-looper task due within the given number of seconds; 0 runs only what is
     * already due.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun SplashActivity.nextStarted() = shadowOf(this).nextStartedActivity?.component?.className

    @Test
    fun firstRunGuideRefusesAgreeUntilTickedThenOpensOnboarding() {
        val splash = launch()
        // Nothing is stored in PrivacyPrefs, so the launch shows the privacy dialog.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)

        dialog.findViewById<View>(R.id.tv_privacy_policy).performClick()
        val policy = shadowOf(splash).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, policy.component?.className)
        assertEquals(AppConfig.PRIVACY_POLICY_URL, policy.getStringExtra(WebViewActivity.EXTRA_URL))
        dialog.findViewById<View>(R.id.tv_user_agreement).performClick()
        assertEquals(AppConfig.USER_AGREEMENT_URL, shadowOf(splash).nextStartedActivity.getStringExtra(WebViewActivity.EXTRA_URL))

        val agree = dialog.findViewById<View>(R.id.btn_agree)
        assertFalse(agree.isEnabled)
        // Back must not dismiss the dialog: five seconds later it is still showing, nothing is
        // agreed and no activity has started.
        dialog.onBackPressed()
        idle(5)
        assertTrue(dialog.isShowing)
        assertFalse(PrivacyPrefs.isAgreed())
        assertNull(splash.nextStarted())

        // Ticking the box enables agree; one click then stores the agreement, closes the dialog
        // and, with onboarding not done, opens OnboardingActivity.
        dialog.findViewById<View>(R.id.cb_agree).performClick()
        agree.performClick()
        assertFalse(dialog.isShowing)
        assertTrue(PrivacyPrefs.isAgreed())
        assertEquals(OnboardingActivity::class.java.name, splash.nextStarted())
    }

    @Test
    fun disagreeClosesTheApp() {
        val splash = launch()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_disagree).performClick()
        assertTrue(splash.isFinishing)
        assertFalse(PrivacyPrefs.isAgreed())
        assertNull(splash.nextStarted())
    }

    @Test
    fun countdownCounts321ThenOpensMainOnce() {
        PrivacyPrefs.markAgreed()
        OnboardingPrefs.markCompleted()
        val splash = launch()
        val skip = splash.findViewById<TextView>(R.id.tv_skip)
        // Reads the label and then advances one second, three times; the labels must be 3, 2, 1,
        // and the third second ends the countdown.
        val labels = (1..3).map { skip.text.toString().also { idle(1) } }
        assertEquals(listOf(3, 2, 1).map { splash.getString(R.string.splash_skip_with_seconds, it) }, labels)
        assertEquals(MainActivity::class.java.name, splash.nextStarted())
        assertTrue(splash.isFinishing)
        // After the countdown has started MainActivity, a skip tap and five more seconds must
        // start nothing else.
        skip.performClick()
        idle(5)
        assertNull(splash.nextStarted())
    }

    @Test
    fun tapOnSkipOpensMainOnceAndOnboardingResultStartsCountdown() {
        PrivacyPrefs.markAgreed()
        val splash = launch()
        val skip = splash.findViewById<TextView>(R.id.tv_skip)
        // Agreed but onboarding not completed: OnboardingActivity starts at once and the skip
        // label stays hidden.
        val onboarding = shadowOf(splash).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, onboarding.component?.className)
        assertEquals(View.GONE, skip.visibility)
        // Backing out of onboarding (any result) starts the countdown too.
        shadowOf(splash).receiveResult(onboarding, android.app.Activity.RESULT_CANCELED, null)
        idle(0)
        assertEquals(View.VISIBLE, skip.visibility)
        skip.performClick()
        assertEquals(MainActivity::class.java.name, splash.nextStarted())
        // The skip tap already opened MainActivity, so the countdown running out must not open it
        // a second time.
        idle(5)
        assertNull(splash.nextStarted())
    }
}
