/*
 * Groups optional numeric training targets and settings into one immutable value.
 */
package com.fendenia.sportdiary.ui.main

/**
 * Every field defaults to null, so a caller can pass only what it has.
 */
data class TrainingInput(
    val targetFloors: Int? = null,
    val targetMinutes: Int? = null,
    val targetMeters: Int? = null,
    val targetCalories: Int? = null,
    val singleTripFloors: Int? = null,
    val roundTrips: Int? = null,
    val targetPaceSeconds: Int? = null,
    val restMinutes: Int? = null,
    val stepAdjust: Int? = null,
    val waterReminderMinutes: Int? = null
)
