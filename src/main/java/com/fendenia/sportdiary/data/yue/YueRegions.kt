/*
 * Defines the stretch region codes, with ALL in fixed order, and maps each code to a short Chinese
 * label.
 */
package com.fendenia.sportdiary.data.yue

object YueRegions {
    const val NECK = "neck"
    const val SHOULDER = "shoulder"
    const val UPPER_BACK = "upper_back"
    const val LOW_BACK = "low_back"
    const val HIP = "hip"
    const val HAMSTRING = "hamstring"

    val ALL = listOf(NECK, SHOULDER, UPPER_BACK, LOW_BACK, HIP, HAMSTRING)

    /**
     * Unknown codes come back unchanged instead of failing.
     */
    fun label(code: String): String = when (code) {
        NECK -> "颈"
        SHOULDER -> "肩"
        UPPER_BACK -> "上背"
        LOW_BACK -> "腰"
        HIP -> "髋"
        HAMSTRING -> "腿后"
        else -> code
    }
}
