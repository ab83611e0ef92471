package com.fendenia.sportdiary.data.workbook

/**
 * 单日训练计划
 */
data class DayTrainingPlan(
    val dayOfWeek: Int,
    val dayLabel: String,
    val isRestDay: Boolean,
    val focusTitle: String,
    val exercises: List<WorkbookExerciseTarget>,
    val completed: Boolean = false,
    val completedAt: Long? = null
)
