/*
 * Three climbing pace levels, each pairing a name string resource with a seconds-per-floor figure
 * of 18, 14 or 10.
 */
package com.fendenia.sportdiary.data.train

import androidx.annotation.StringRes
import com.fendenia.sportdiary.R

/** 爬楼速度策略 → nameRes 为动态多语言 */
enum class PaceStrategy(@StringRes val nameRes: Int, val secondsPerFloor: Int) {
    RECOVERY(R.string.train_pace_name_recovery, 18),
    STEADY(R.string.train_pace_name_steady, 14),
    SPRINT(R.string.train_pace_name_sprint, 10),
}
