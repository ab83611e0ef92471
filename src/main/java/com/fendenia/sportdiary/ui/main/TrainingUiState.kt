/*
 * Snapshots the training screen's selections, checklist, targets, stair plan and reminder settings
 * as one immutable value. Getters derive the effective pace, then a time estimate from
 * TrainingCalculator using plan, pace and rest minutes, then whole minutes.
 */
package com.fendenia.sportdiary.ui.main

import com.fendenia.sportdiary.data.train.BodyFeel
import com.fendenia.sportdiary.data.train.PaceStrategy
import com.fendenia.sportdiary.data.train.PreCheckItem
import com.fendenia.sportdiary.data.train.TrainMode
import com.fendenia.sportdiary.data.train.TrainSite
import com.fendenia.sportdiary.data.train.TrainingCalculator
import kotlin.math.roundToInt

data class TrainingUiState(
    val mode: TrainMode,
    val site: TrainSite,
    val feel: BodyFeel,
    val pace: PaceStrategy,
    val checkedItems: Set<PreCheckItem>,
    val targetFloors: Int,
    val targetMinutes: Int,
    val targetMeters: Int,
    val targetCalories: Int,
    val sets: Int,
    val plan: TrainingCalculator.StairPlan,
    val targetPaceSeconds: Int,
    val restMinutes: Int,
    val stepAdjust: Int,
    val halfWayReminder: Boolean,
    val waterReminderMinutes: Int
) {
    // A positive custom pace wins over the strategy's default seconds per floor.
    val paceSeconds: Int
        get() = if (targetPaceSeconds > 0) targetPaceSeconds else pace.secondsPerFloor

    /**
     * Recomputed on every read, so it always reflects the current plan, pace and rest.
     */
    val estimatedSeconds: Long
        get() = TrainingCalculator.estimatePlanSeconds(plan, paceSeconds, restMinutes)

    /**
     * Rounds half up and never drops below one: 150 s is 2.5, shown as 3; 20 s rounds to 0, shown
     * as 1.
     */
    val estimatedMinutes: Int
        get() = maxOf(1, (estimatedSeconds / 60.0).roundToInt())
}
