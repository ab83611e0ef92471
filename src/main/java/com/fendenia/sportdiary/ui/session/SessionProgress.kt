package com.fendenia.sportdiary.ui.session

/**
 * Pure, side-effect-free progress maths for an active session.
 */
object SessionProgress {

    /**
     * Which set (1-based) the climber is currently on, derived automatically from
     * floors climbed. Returns 1 until the first set is completed, then advances by
     * completed-set boundaries, capped at [totalSets].
     */
    fun autoSetIndex(floors: Int, floorsPerSet: Int, totalSets: Int): Int {
        // Zero or negative values fall back to 1, so the division below never divides by zero.
        val perSet = if (floorsPerSet <= 0) 1 else floorsPerSet
        val sets = if (totalSets <= 0) 1 else totalSets
        // E.g. floors 7, perSet 3, sets 4: completed 2, so set 3.
        val completed = floors / perSet
        return when {
            completed <= 0 -> 1
            completed >= sets -> sets
            else -> 1 + completed
        }
    }

    /** Formats an elapsed-seconds duration as `MM:SS`; negative values count as zero. */
    fun formatElapsed(seconds: Long): String {
        val s = if (seconds < 0) 0 else seconds
        val mm = s / 60
        val ss = s % 60
        return String.format("%02d:%02d", mm, ss)
    }
}
