/*
 * Holds the scene id strings shared by the planner and catalog; ALL lists all six, with bedtime
 * first.
 */
package com.fendenia.sportdiary.data.yue

/** 入口场景常量 */
object StretchScenes {
    const val NECK_SHOULDER = "neck_shoulder"
    const val HIP_LOW = "hip_low"
    const val HAMSTRING = "hamstring"
    const val DESK = "desk"
    const val BEDTIME = "bedtime"
    const val FULL = "full"

    /** 全部场景 */
    val ALL = listOf(BEDTIME, NECK_SHOULDER, HIP_LOW, HAMSTRING, DESK, FULL)
}
