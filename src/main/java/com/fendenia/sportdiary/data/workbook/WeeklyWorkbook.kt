/*
 * Weekly training plan whose completion figures count only non-rest days; the percent is built on
 * the ratio.
 */
package com.fendenia.sportdiary.data.workbook

import kotlin.math.roundToInt

data class WeeklyWorkbook(
    val id: String,
    val title: String,
    val goalSummary: String,
    val createdDate: String,
    val updatedAt: Long,
    val linkedBaselineId: String? = null,
    val days: List<DayTrainingPlan>,
) {
    fun trainDayCount(): Int = days.count { !it.isRestDay }

    fun completedTrainDayCount(): Int = days.count { !it.isRestDay && it.completed }

    fun completionRatio(): Float {
        val total = trainDayCount()
        // An empty or all-rest week returns 0 instead of dividing by zero.
        if (total <= 0) return 0f
        return (completedTrainDayCount().toFloat() / total).coerceIn(0f, 1f)
    }

    /**
     * For example, 2 of 3 training days completed gives 0.667, which rounds to 67.
     */
    fun completionPercent(): Int = (completionRatio() * 100f).roundToInt()
}
