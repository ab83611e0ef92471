/*
 * Target sets and reps for one exercise, with a unit suffix.
 */
package com.fendenia.sportdiary.data.workbook

data class WorkbookExerciseTarget(
    val id: String,
    val name: String,
    val targetSets: Int,
    val targetReps: Int,
    val unitSuffix: String,
)
