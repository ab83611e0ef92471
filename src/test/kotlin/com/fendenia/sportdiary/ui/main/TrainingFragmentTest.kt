/*
 * Tests the training setup screen: choosing mode, site, feeling and set count, generating a plan
 * from a target, and launching the live session with those values as intent extras. The session's
 * result is fed back through receiveResult, and the fragment reports it with a toast. A second
 * test checks that a target passed as a fragment argument is applied to the first view only. A
 * third checks that invalid input is refused before any activity starts.
 */
package com.fendenia.sportdiary.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.fendenia.sportdiary.databinding.FragmentTrainingBinding
import com.fendenia.sportdiary.ui.session.TrainingSessionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TrainingFragmentTest {
    @Test fun plannedTrainingStartsLiveSessionAndReportsCheckIn() {
        val f = host(TrainingFragment())
        val b = FragmentTrainingBinding.bind(f.requireView())
        b.btnModeTarget.performClick()
        assertEquals("目标训练", b.tvModeName.text.toString())
        b.btnSiteOffice.performClick()
        b.btnFeelTired.performClick()
        b.btnSetsPlus.performClick()
        b.etTargetFloors.setText("30")
        // Target 30, office site and 2 sets give a plan of 30 floors per set: trips of 10 floors ×
        // 3 round trips, which the fields and the sets label then show.
        b.btnGenerate.performClick()
        assertEquals("已生成方案：每组 30 层", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("10", "3", "2"), listOf(b.etTripFloors, b.etRoundTrips).map { it.text.toString() } + b.tvSetsValue.text.toString())

        b.btnStart.performClick()
        val activity = shadowOf(f.requireActivity())
        val started = activity.nextStartedActivityForResult
        val intent = started.intent
        assertEquals(TrainingSessionActivity::class.java.name, intent.component?.className)
        // The target extra is 30 floors per set × 2 sets = 60; the set count and floors per set
        // pass through unchanged.
        assertEquals(listOf(60, 2, 30), listOf(TrainingSessionActivity.EXTRA_TARGET_FLOORS, TrainingSessionActivity.EXTRA_TOTAL_SETS,
            TrainingSessionActivity.EXTRA_FLOORS_PER_SET).map { intent.getIntExtra(it, 0) })
        // The site extra joins the site name with its floor count; the feel extra carries the
        // label of the chosen button.
        assertEquals(listOf("目标训练", "公司 · 20 层", "疲惫"), listOf(TrainingSessionActivity.EXTRA_MODE, TrainingSessionActivity.EXTRA_SITE,
            TrainingSessionActivity.EXTRA_FEEL).map { intent.getStringExtra(it) })

        // EXTRA_CHECKED false means the session was saved without checking in, which the fragment
        // reports with the plain saved toast.
        activity.receiveResult(intent, Activity.RESULT_OK, Intent().putExtra(TrainingSessionActivity.EXTRA_CHECKED, false))
        assertEquals("已保存记录", ShadowToast.getTextOfLatestToast())
    }

    @Test fun argumentTargetIsAppliedOnceNotAgainOnANewView() {
        // The argument key is the literal string the fragment reads; a target of 30 switches the
        // mode to target training.
        val f = host(TrainingFragment().apply { arguments = Bundle().apply { putInt("arg_target_floors", 30) } })
        val b = FragmentTrainingBinding.bind(f.requireView())
        assertEquals(listOf("目标训练", "30"), listOf(b.tvModeName, b.etTargetFloors).map { it.text.toString() })
        b.btnModeFree.performClick()
        val fm = f.parentFragmentManager
        // Detaching and re-attaching rebuilds the view while the same instance and its arguments
        // survive, so the user's free mode must not be overwritten by the argument a second time.
        fm.beginTransaction().detach(f).commitNow()
        fm.beginTransaction().attach(f).commitNow()
        assertEquals("自由训练", FragmentTrainingBinding.bind(f.requireView()).tvModeName.text.toString())
    }

    @Test fun invalidInputsShowToastsAndStartNothing() {
        val f = host(TrainingFragment())
        val b = FragmentTrainingBinding.bind(f.requireView())
        // An empty target makes plan generation fail with a toast.
        b.etTargetFloors.setText("")
        b.btnGenerate.performClick()
        assertEquals("请输入有效的目标层数", ShadowToast.getTextOfLatestToast())
        b.etTripFloors.setText("200")
        b.etRoundTrips.setText("20")
        // Trip floors of 200 and 20 round trips, with sets raised twice, form parameters the
        // screen refuses: start shows an error toast and no activity is launched for a result.
        b.btnSetsPlus.performClick()
        b.btnSetsPlus.performClick()
        b.btnStart.performClick()
        assertEquals("训练参数无效，请检查输入", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(f.requireActivity()).nextStartedActivityForResult)
    }
}
