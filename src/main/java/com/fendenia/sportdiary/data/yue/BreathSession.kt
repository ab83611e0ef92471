/*
 * One breathing run, stored as JSON by BreathStore, whose totals count it only when completed.
 */
package com.fendenia.sportdiary.data.yue

data class BreathSession(
    val id: String,
    val date: String,
    val protocolId: String,
    val protocolTitle: String,
    val roundsPlanned: Int,
    val roundsCompleted: Int,
    val elapsedSeconds: Int,
    val completed: Boolean,
    /** 完成后体感 */
    val afterFeel: String? = null,
)
