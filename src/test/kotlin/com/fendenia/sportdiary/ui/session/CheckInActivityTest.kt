/*
 * Tests the check-in screen: it receives a finished session as a CheckInPayload and shows its
 * summary. On save-and-check-in it writes one checked record dated today and returns RESULT_OK
 * with EXTRA_CHECKED true to its caller.
 */
package com.fendenia.sportdiary.ui.session

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.fendenia.sportdiary.data.train.DateUtils
import com.fendenia.sportdiary.data.train.TrainingRepository
import com.fendenia.sportdiary.databinding.ActivityCheckInBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CheckInActivityTest {
    @Test fun saveAndCheckInStoresCheckedRecord() {
        // The 12 floors and 125 seconds feed the saved record; 125 seconds also show as 2 min 5 s,
        // next to 2 of 3 sets and 40 kcal in the result labels.
        val payload = CheckInPayload(12, 125, 2, 3, null, 36, 40, "间歇训练", "公司 · 20 层", "状态好")
        val a = Robolectric.buildActivity(CheckInActivity::class.java, CheckInActivity.newIntent(RuntimeEnvironment.getApplication(), payload)).setup().get()
        val b = ActivityCheckInBinding.bind((a.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0))
        assertEquals(listOf("2 分 5 秒", "2 / 3 组", "40 千卡"), listOf(b.tvResultDuration, b.tvResultSets, b.tvResultCalories).map { it.text.toString() })
        b.btnSaveChecked.performClick()
        assertEquals("已保存并打卡", ShadowToast.getTextOfLatestToast())
        // single() also proves that exactly one record was written by the click.
        val saved = TrainingRepository.getRecords().single()
        assertEquals(listOf<Any>(DateUtils.todayEpochDay(), 12, 125L, "间歇训练", true), listOf(saved.dateEpochDay, saved.floors, saved.durationSeconds, saved.mode, saved.checked))
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertTrue(shadowOf(a).resultIntent.getBooleanExtra(TrainingSessionActivity.EXTRA_CHECKED, false))
    }
}
