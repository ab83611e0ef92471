/*
 * Reports the steps taken since the first step-counter reading. start registers for
 * TYPE_STEP_COUNTER, and onSensorChanged passes the first value to update. update stores the first
 * cumulative total as the baseline, then reports the truncated difference through onStepsChanged
 * whenever it changes. stop only unregisters, so the baseline survives a stop and restart.
 */
package com.fendenia.sportdiary.data.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * 步数统计追踪器：使用 TYPE_STEP_COUNTER（开机总步数，返回累计步数）。
 * 首次读数将开机总步数设为基线，此后 步数 = 当前累计 − 基线。
 * 设备不支持时 isAvailable 为 false。
 */
class StepCounterTracker(private val onStepsChanged: (Int) -> Unit) : SensorEventListener {

    /** 基线（开机总步数）。未开始前为 null */
    private var baseline: Float? = null
    /** 当前已累计的步数（相对基线） */
    private var steps = 0
    /** 设备是否具备计步传感器 */
    var isAvailable: Boolean = false
        private set

    /** 注册计步传感器监听；未存在返回 false */
    fun start(sensorManager: SensorManager): Boolean {
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
        if (sensor == null) { isAvailable = false; return false }
        isAvailable = true
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI)
        return true
    }

    /** 停止监听 */
    fun stop(sensorManager: SensorManager) = sensorManager.unregisterListener(this)

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type != Sensor.TYPE_STEP_COUNTER) return
        // An event with no values is ignored.
        val total = event.values.firstOrNull() ?: return
        update(total)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    /**
     * 处理一次开机总步数：首次建立基线；此后 步数 = 当前累计 − 基线；回退（系统复位）忽略。
     */
    fun update(totalStepsSinceBoot: Float) {
        val base = baseline
        if (base == null) {
            // The first reading only sets the baseline and makes no callback, so the count starts
            // at 0 without being reported.
            baseline = totalStepsSinceBoot
            return
        }
        // Example: baseline 1200 and reading 1234.0 give 34; toInt drops any fractional part.
        val delta = (totalStepsSinceBoot - base).toInt()
        if (delta < 0) return // 系统复位后基线失效，忽略本次
        // A repeated total that gives the same difference makes no callback.
        if (delta != steps) {
            steps = delta
            onStepsChanged(delta)
        }
    }
}
