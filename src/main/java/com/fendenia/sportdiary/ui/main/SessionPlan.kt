/*
 * Carries one session plan: target floors, set count, floors per set, and mode, site and feel
 * labels.
 */
package com.fendenia.sportdiary.ui.main

data class SessionPlan(
    val targetFloors: Int,
    val totalSets: Int,
    val floorsPerSet: Int,
    val mode: String,
    val site: String,
    val feel: String
)
