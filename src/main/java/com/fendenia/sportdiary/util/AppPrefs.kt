/*
 * Keeps two app preferences in MMKVStore under fixed keys: the night mode as an AppCompatDelegate
 * mode int, defaulting to follow-system, and the climb unit as its enum name.
 */
package com.fendenia.sportdiary.util

import androidx.appcompat.app.AppCompatDelegate

/** 应用偏好：外观（亮/暗）与爬升单位，经 MMKVStore 持久化 */
object AppPrefs {
    private const val KEY_NIGHT_MODE = "app_night_mode"
    private const val KEY_CLIMB_UNIT = "app_climb_unit"

    enum class ClimbUnit { METERS, FEET }

    fun getNightMode(): Int = MMKVStore.getInt(KEY_NIGHT_MODE, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    fun setNightMode(mode: Int) = MMKVStore.putInt(KEY_NIGHT_MODE, mode)

    /**
     * Sets the stored mode as AppCompatDelegate's process-wide default.
     */
    fun applyNightMode() = AppCompatDelegate.setDefaultNightMode(getNightMode())

    /**
     * A missing or unrecognised stored name reads as METERS; the setter stores the enum's name.
     */
    var climbUnit: ClimbUnit
        get() = ClimbUnit.values().firstOrNull { it.name == MMKVStore.getString(KEY_CLIMB_UNIT) } ?: ClimbUnit.METERS
        set(value) = MMKVStore.putString(KEY_CLIMB_UNIT, value.name)

    val usesFeet: Boolean get() = climbUnit == ClimbUnit.FEET
}
