/*
 * Converts barometric pressure to height above a reference pressure with the barometric formula
 * 44330 × (1 − (p/p0)^0.1903), then converts that height to a whole floor count by dividing by a
 * floor height.
 */
package com.fendenia.sportdiary.data.sensor

import kotlin.math.floor
import kotlin.math.pow

/** 海拔→楼层换算（标准大气压公式） */
object AltitudeFloor {
    /** 国际标准大气压公式参数 */
    const val EARTH_CONSTANT = 44330.0
    const val EXPONENT = 0.1903

    /** 压强(hPa) → 海拔(m)，参考压强为起点 0 m */
    fun altitudeMeters(pressureHpa: Float, referencePressureHpa: Float): Double {
        // Non-positive pressures return 0 m instead of the NaN or infinity the power and division
        // would give.
        if (pressureHpa <= 0f || referencePressureHpa <= 0f) return 0.0
        // Pressure equal to the reference gives 0 m, lower pressure gives a positive height, and
        // higher pressure gives a negative one.
        return EARTH_CONSTANT * (1.0 - (pressureHpa / referencePressureHpa.toDouble()).pow(EXPONENT))
    }

    /** 海拔(m) → 楼层数（地面 0，floorHeightM 每层高度） */
    fun floorsFromAltitude(altitudeMeters: Double, floorHeightM: Double): Int {
        // A non-positive floor height returns 0 instead of dividing by zero.
        if (floorHeightM <= 0.0) return 0
        // Rounds down and clamps at 0, so 7.4 m with 3 m floors gives 2 floors and any negative
        // height gives 0.
        return floor(altitudeMeters / floorHeightM).toInt().coerceAtLeast(0)
    }

    /** 压强(hPa) 直接换算为楼层数 */
    fun floorsFromPressure(pressureHpa: Float, referencePressureHpa: Float, floorHeightM: Double): Int =
        floorsFromAltitude(altitudeMeters(pressureHpa, referencePressureHpa), floorHeightM)
}
