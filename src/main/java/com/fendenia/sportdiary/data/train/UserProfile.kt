/*
 * Holds the user's stair-climbing settings (body weight, steps and height per floor, and the
 * weekly floor goal), with companion defaults used whenever no stored profile can be read.
 */
package com.fendenia.sportdiary.data.train

/**
 * 用户上楼相关自定义参数。
 */
data class UserProfile(
    val weightKg: Double = DEFAULT_WEIGHT_KG,
    val stepsPerFloor: Int = DEFAULT_STEPS_PER_FLOOR,
    val floorHeightM: Double = DEFAULT_FLOOR_HEIGHT_M,
    val weeklyGoalFloors: Int = DEFAULT_WEEKLY_GOAL_FLOORS
) {
    companion object {
        const val DEFAULT_WEIGHT_KG = 65.0
        const val DEFAULT_STEPS_PER_FLOOR = 15
        const val DEFAULT_FLOOR_HEIGHT_M = 3.0
        const val DEFAULT_WEEKLY_GOAL_FLOORS = 100
    }
}
