/*
 * Tests the live training session against Robolectric's shadow sensor manager: timer start, pause
 * and resume on the fake main-looper clock, floor counting from pressure, step counting from the
 * step counter, and the hand-off to CheckInActivity. Sensors and the activity-recognition
 * permission are set up before the activity is built, so the session can register for them during
 * setup. Results flow back in two hops, from check-in to session and from session to its caller,
 * and both are checked. Another test checks that a cancelled check-in and an activity recreation
 * leave the timer, floors and steps running.
 */
package com.fendenia.sportdiary.ui.session

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import android.view.ViewGroup
import com.fendenia.sportdiary.data.train.TrainingRepository
import com.fendenia.sportdiary.databinding.ActivityCheckInBinding
import com.fendenia.sportdiary.databinding.ActivityTrainingSessionBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TrainingSessionActivityTest {
    private val app = org.robolectric.RuntimeEnvironment.getApplication()
    /**
     * Shadow of the app's sensor manager; sensors added here and events sent through it reach the
     * listeners the activity has registered.
     */
    private val sensors = shadowOf(app.getSystemService(Context.SENSOR_SERVICE) as SensorManager)

    /**
     * Returns the inflated layout root inside the content frame, so any activity of the flow can
     * be bound.
     */
    private fun <A : Activity> root(a: A): View = (a.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)

    /**
     * Builds an event that carries one value for a newly created sensor of the given type and
     * delivers it to the registered listeners.
     */
    private fun send(type: Int, value: Float) = sensors.sendSensorEventToListeners(
        org.robolectric.shadows.SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(type)).setValues(floatArrayOf(value)).build())

    private fun open(): Pair<TrainingSessionActivity, ActivityTrainingSessionBinding> {
        // Target of 20 floors, followed by the rest of the plan and the labels for mode, site and
        // feel.
        val intent = TrainingSessionActivity.newIntent(app, 20, 2, 10, "自由训练", "家 · 10 层", "一般")
        val a = Robolectric.buildActivity(TrainingSessionActivity::class.java, intent).setup().get()
        return a to ActivityTrainingSessionBinding.bind(root(a))
    }

    @Test fun timerSensorsFinishAndCheckIn() {
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_PRESSURE))
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER))
        val (a, b) = open()
        assertEquals("目标 20 层", b.tvFloorsTarget.text.toString())
        assertEquals("未开始", b.tvTimerState.text.toString())

        b.btnTimer.performClick()
        // Advances fake time by 3 s so the running timer ticks.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals("计时中", b.tvTimerState.text.toString())
        assertEquals("暂停", b.btnTimer.text.toString())
        b.btnTimer.performClick()
        // Captures the displayed time at the pause; after 5 more seconds of fake time it must be
        // unchanged, which shows the clock stops while paused.
        val paused = b.tvTimer.text.toString()
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(listOf("已暂停", "继续", paused), listOf(b.tvTimerState.text.toString(), b.btnTimer.text.toString(), b.tvTimer.text.toString()))
        b.btnTimer.performClick()
        assertEquals("计时中", b.tvTimerState.text.toString())

        // A pressure drop from 1013.25 to 1012.5 hPa is counted as 2 floors.
        send(Sensor.TYPE_PRESSURE, 1013.25f)
        send(Sensor.TYPE_PRESSURE, 1012.5f)
        assertEquals("2", b.tvFloors.text.toString())
        assertEquals("气压计自动计层，也可手动调整", b.tvFloorsHint.text.toString())
        // Manual adjustments add to the sensor count: 2 + 5 − 1 = 6.
        b.btnFix5.performClick()
        b.btnFloorsMinus.performClick()
        assertEquals("6", b.tvFloors.text.toString())
        // Steps count from the first counter reading: 1042 − 1000 = 42.
        send(Sensor.TYPE_STEP_COUNTER, 1000f)
        send(Sensor.TYPE_STEP_COUNTER, 1042f)
        assertEquals("42", b.tvSteps.text.toString())
        assertEquals("18 米", b.tvDistance.text.toString())

        // Finish starts CheckInActivity for a result; its intent is replayed into a new activity
        // to carry the flow on.
        b.btnFinish.performClick()
        val started = shadowOf(a).nextStartedActivityForResult.intent
        val checkIn = Robolectric.buildActivity(CheckInActivity::class.java, started).setup().get()
        val c = ActivityCheckInBinding.bind(root(checkIn))
        assertEquals("6 层", c.tvResultFloors.text.toString())
        c.etNote.setText("腿酸")
        c.btnSaveOnly.performClick()
        val saved = TrainingRepository.getRecords().single()
        assertEquals(listOf<Any>(6, "自由训练", "家 · 10 层", "腿酸", false), listOf(saved.floors, saved.mode, saved.site, saved.note, saved.checked))
        // Only a lower bound is checked: at least the 3 seconds of running time are recorded.
        assertTrue(saved.durationSeconds >= 3)
        val result = shadowOf(checkIn)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertTrue(checkIn.isFinishing)

        // Feeding the check-in result back makes the session pass RESULT_OK on, with EXTRA_CHECKED
        // false because only save was used, and finish.
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, result.resultIntent)
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertFalse(shadowOf(a).resultIntent.getBooleanExtra(TrainingSessionActivity.EXTRA_CHECKED, true))
        assertTrue(a.isFinishing)
    }

    @Test fun cancelledCheckInAndRecreationKeepTheRunningSession() {
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_PRESSURE))
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER))
        val intent = TrainingSessionActivity.newIntent(app, 20, 2, 10, "自由训练", "家 · 10 层", "一般")
        val page = Robolectric.buildActivity(TrainingSessionActivity::class.java, intent).setup()
        var b = ActivityTrainingSessionBinding.bind(root(page.get()))
        send(Sensor.TYPE_PRESSURE, 1013.25f); send(Sensor.TYPE_PRESSURE, 1012.5f)
        send(Sensor.TYPE_STEP_COUNTER, 1000f); send(Sensor.TYPE_STEP_COUNTER, 1042f)
        b.btnFix5.performClick()
        // The timer starts and runs for 3 s, then finish opens check-in.
        b.btnTimer.performClick()
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS)
        b.btnFinish.performClick()
        val checkIn = shadowOf(page.get()).nextStartedActivityForResult.intent
        // Cancelling check-in returns to the session, which keeps timing: 3 s before plus 2.1 s
        // after shows 00:05.
        shadowOf(page.get()).receiveResult(checkIn, Activity.RESULT_CANCELED, null)
        ShadowLooper.idleMainLooper(2100, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals("00:05", b.tvTimer.text.toString())

        // recreate destroys and rebuilds the activity as a configuration change would, so the
        // binding must be taken again from the new instance.
        page.recreate()
        b = ActivityTrainingSessionBinding.bind(root(page.get()))
        ShadowLooper.idleMainLooper(2100, java.util.concurrent.TimeUnit.MILLISECONDS)
        // 5.1 + 2.1 = 7.2 s shows as 00:07 and the timer is still running; floors 2 + 5 = 7 and
        // steps 42 survive.
        assertEquals(listOf("00:07", "计时中", "7", "42"), listOf(b.tvTimer, b.tvTimerState, b.tvFloors, b.tvSteps).map { it.text.toString() })
        // After recreation, the first new readings act as fresh baselines: pressure from 1012.5 to
        // 1012.0 adds one floor, giving 8. The step counter's jump to 2000 adds nothing, and 2010
        // adds 10, giving 52.
        send(Sensor.TYPE_PRESSURE, 1012.5f); send(Sensor.TYPE_PRESSURE, 1012.0f)
        send(Sensor.TYPE_STEP_COUNTER, 2000f); send(Sensor.TYPE_STEP_COUNTER, 2010f)
        assertEquals(listOf("8", "52"), listOf(b.tvFloors, b.tvSteps).map { it.text.toString() })
    }

    @Test fun withoutSensorsOrPermissionUsesManualFloorsAndNeedsOne() {
        // With no sensors and no granted permission, setup requests ACTIVITY_RECOGNITION.
        val (a, b) = open()
        val request = shadowOf(a).lastRequestedPermission
        assertEquals(Manifest.permission.ACTIVITY_RECOGNITION, request.requestedPermissions.single())
        // The denial is delivered by calling the callback directly with PERMISSION_DENIED.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("未授予运动权限，步数不可用", ShadowToast.getTextOfLatestToast())
        assertEquals("不可用", b.tvSteps.text.toString())

        // Finishing with 0 floors is refused with a toast.
        b.btnFinish.performClick()
        assertEquals("至少完成 1 层才能结束", ShadowToast.getTextOfLatestToast())
        b.btnFloorsPlus.performClick()
        assertEquals("无气压计，请手动计层", b.tvFloorsHint.text.toString())
        // Closing from the header ends the session with RESULT_CANCELED.
        b.pageHeader.btnClose.performClick()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).resultCode)
    }
}
