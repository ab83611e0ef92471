/*
 * Listens to the barometer and reports a floor count relative to the first reading. start
 * registers the listener and records whether a sensor exists, and onSensorChanged forwards the
 * first value to update. update takes the first pressure as the baseline, then turns later
 * readings into a height through AltitudeFloor and calls onFloorsChanged only when the floor count
 * changes. stop only unregisters, so the baseline, committed height and floor count survive a stop
 * and restart.
 */
package com.fendenia.sportdiary.data.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.abs

/** 楼层累计追踪器：TYPE_PRESSURE 气压计 */
class AltitudeFloorTracker(
    private val floorHeightM: Double,
    private val onFloorsChanged: (Int) -> Unit,
) : SensorEventListener {

    /** 基线压强；未开始前为 0 */
    private var referencePressure = 0f
    /** 最近一次确认的海拔（m） */
    private var committedAltitude = 0.0
    /** 当前已累计的楼层数 */
    private var floors = 0
    /** 设备是否具备气压计 */
    var isAvailable: Boolean = false
        private set

    /** 注册气压计监听；未存在返回 false */
    fun start(sensorManager: SensorManager): Boolean {
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE)
        if (sensor == null) { isAvailable = false; return false }
        isAvailable = true
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI)
        return true
    }

    /** 停止监听 */
    fun stop(sensorManager: SensorManager) = sensorManager.unregisterListener(this)

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type != Sensor.TYPE_PRESSURE) return
        // An event with an empty values array is ignored.
        val pressure = event.values.firstOrNull() ?: return
        update(pressure)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    /**
     * 处理一次压强读数（hPa）：首次建立基线并归零；此后按海拔累计楼层。
     * 仅当海拔变化超过 [HYSTERESIS_RATIO]×[floorHeightM] 时才更新，吸收气压片刻抖动。
     */
    fun update(pressureHpa: Float) {
        // A non-positive reference means there is no baseline yet, so the first reading becomes
        // the baseline at 0 m and nothing is reported.
        if (referencePressure <= 0f) {
            referencePressure = pressureHpa
            committedAltitude = 0.0
            return
        }
        val altitude = AltitudeFloor.altitudeMeters(pressureHpa, referencePressure)
        // Hysteresis: with 3 m floors, a reading less than 1.5 m away from the last committed
        // height is dropped, so committedAltitude moves only in steps of at least half a floor.
        if (abs(altitude - committedAltitude) < floorHeightM * HYSTERESIS_RATIO) return
        committedAltitude = altitude
        // Floors come from the absolute height, not a sum of climbs, so going down lowers the
        // count and anything below the baseline gives 0.
        val newFloors = AltitudeFloor.floorsFromAltitude(altitude, floorHeightM)
        if (newFloors != floors) {
            floors = newFloors
            onFloorsChanged(newFloors)
        }
    }

    companion object {
        /** 海拔变化累计超过该比例 × 层高，才视作一次有效爬楼 */
        const val HYSTERESIS_RATIO = 0.5
    }
}
