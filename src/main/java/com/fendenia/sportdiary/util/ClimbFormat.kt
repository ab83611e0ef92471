/*
 * Converts climb heights, which are always stored in metres, to the number shown for the chosen
 * unit.
 */
package com.fendenia.sportdiary.util

import kotlin.math.roundToInt

/** 爬升高度的显示换算：数据一律以米存储，按单位偏好显示为米或英尺 */
object ClimbFormat {
    private const val FEET_PER_METER = 3.28084

    /**
     * The product is rounded to the nearest foot: 100 m gives 328.084, shown as 328.
     */
    fun metersToFeet(meters: Int): Int = (meters * FEET_PER_METER).roundToInt()

    fun displayValue(meters: Int, useFeet: Boolean): String =
        (if (useFeet) metersToFeet(meters) else meters).toString()
}
