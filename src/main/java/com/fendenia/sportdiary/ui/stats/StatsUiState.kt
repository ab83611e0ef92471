/*
 * Holds, as one immutable snapshot, everything the Stats screen displays: the period, anchor and
 * date range, the summary, mode slices, best records, recent records, lifetime totals, streak and
 * whether any record exists.
 */
package com.fendenia.sportdiary.ui.stats

import com.fendenia.sportdiary.data.train.TrainingCalculator
import com.fendenia.sportdiary.data.train.TrainingRecord

/**
 * Everything the Stats screen renders.
 */
data class StatsUiState(
    val period: TrainingCalculator.StatsPeriod,
    val anchorEpochDay: Long,
    val rangeStart: Long,
    val rangeEnd: Long,
    val summary: TrainingCalculator.StatsSummary,
    val modeSlices: List<TrainingCalculator.ModeSlice>,
    val best: TrainingCalculator.BestRecords,
    val recentRecords: List<TrainingRecord>,
    val lifetime: TrainingCalculator.LifetimeSummary,
    val streakDays: Int,
    val hasAnyRecord: Boolean
) {
    /**
     * These constants bound how many mode slices and recent records this state is meant to carry.
     */
    companion object {
        /** Maximum number of mode slices. */
        const val MAX_SLICES = 3

        /** Number of recent records shown. */
        const val RECENT_LIMIT = 5
    }
}
