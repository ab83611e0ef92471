package com.fendenia.sportdiary.ui.session

import com.fendenia.sportdiary.data.train.UserProfile

/**
 * Immutable view-state for the active-training screen: the elapsed timer, the
 * floor and step counters, the current set, and the running flag.
 */
data class SessionUiState(
    val elapsedSeconds: Long = 0L,
    /** Floors counted automatically. */
    val autoFloors: Int = 0,
    /** Manual correction added to [autoFloors]; the sum is clamped to ≥ 0 in [floors]. */
    val manualOffset: Int = 0,
    /** Step count, or null when unknown. */
    val steps: Int? = null,
    /** Current set, 1-based. */
    val setIndex: Int = 1,
    val totalSets: Int = 1,
    /** Floors climbed per set. */
    val floorsPerSet: Int = 1,
    /** Target floors. */
    val targetFloors: Int = 0,
    val autoSetEnabled: Boolean = false,
    val isRunning: Boolean = false,
    /** Whether the session has been started. */
    val started: Boolean = false,
    val floorHeightM: Double = UserProfile.DEFAULT_FLOOR_HEIGHT_M,
) {
    /** Displayed floors, clamped to non-negative. */
    val floors: Int get() = (autoFloors + manualOffset).coerceAtLeast(0)

    /** Estimated climb height in metres. */
    val climbMeters: Int get() = (floors * floorHeightM).toInt()
}
