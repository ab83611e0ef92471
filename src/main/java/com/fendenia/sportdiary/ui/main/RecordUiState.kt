/*
 * Holds one immutable snapshot of the record screen: the active filters, the summary and review
 * figures, the rows to show, and whether any stored record exists.
 */
package com.fendenia.sportdiary.ui.main

import com.fendenia.sportdiary.data.train.RecordSort
import com.fendenia.sportdiary.data.train.RecordTimeRange
import com.fendenia.sportdiary.data.train.TrainMode
import com.fendenia.sportdiary.data.train.TrainingCalculator
import com.fendenia.sportdiary.data.train.TrainingRecord

data class RecordUiState(
    val keyword: String,
    val timeRange: RecordTimeRange,
    val modeFilter: TrainMode?,
    val sort: RecordSort,
    val summary: TrainingCalculator.RecordSummary,
    val review: TrainingCalculator.ReviewStats,
    val records: List<TrainingRecord>,
    val hasAnyRecord: Boolean
) {
    /**
     * True only when the filters left no rows, not when the store itself is empty.
     */
    val isFilteredEmpty: Boolean
        get() = records.isEmpty() && hasAnyRecord
}
