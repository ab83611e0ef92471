package com.fendenia.sportdiary.ui.session

/** Figures of a training session, passed to [CheckInViewModel.save]. */
data class CheckInPayload(
    val floors: Int,
    val durationSeconds: Long,
    val sets: Int,
    val totalSets: Int,
    val steps: Int?,
    val climbMeters: Int,
    val calories: Int,
    val mode: String,
    val site: String,
    val feel: String,
)
