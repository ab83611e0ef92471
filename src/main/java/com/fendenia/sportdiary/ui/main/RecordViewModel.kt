/*
 * Keeps the record screen's keyword, time range, mode filter and sort, and rebuilds a
 * RecordUiState from the repository whenever any of them changes. Each setter stores its value and
 * then calls refresh, which filters, sorts, summarizes and publishes the result through LiveData.
 * Adding a record writes to the repository and refreshes. Generating a plan reads the last
 * published state.
 */
package com.fendenia.sportdiary.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fendenia.sportdiary.data.train.DateUtils
import com.fendenia.sportdiary.data.train.RecordSort
import com.fendenia.sportdiary.data.train.RecordTimeRange
import com.fendenia.sportdiary.data.train.TrainMode
import com.fendenia.sportdiary.data.train.TrainingCalculator
import com.fendenia.sportdiary.data.train.TrainingRecord
import com.fendenia.sportdiary.data.train.TrainingRepository
import com.fendenia.sportdiary.data.train.UserProfile

class RecordViewModel(
    private val repository: TrainingRepository = TrainingRepository
) : ViewModel() {
    private val _uiState = MutableLiveData<RecordUiState>()
    val uiState: LiveData<RecordUiState> = _uiState

    private var profile: UserProfile = repository.getProfile()
    /**
     * Stays empty until bindModeLabels runs, so until then a chosen mode reaches filtering as a
     * null label.
     */
    private var modeLabels: Map<TrainMode, String> = emptyMap()

    private var keyword: String = ""
    private var timeRange: RecordTimeRange = RecordTimeRange.ALL
    private var modeFilter: TrainMode? = null
    private var sort: RecordSort = RecordSort.LATEST

    /**
     * This block must stay below the fields, because initializers run in declaration order and
     * refresh needs them set.
     */
    init {
        refresh()
    }

    fun bindModeLabels(labels: Map<TrainMode, String>) {
        modeLabels = labels
        refresh()
    }

    fun search(text: String) {
        keyword = text
        refresh()
    }

    fun selectTimeRange(range: RecordTimeRange) {
        timeRange = range
        refresh()
    }

    fun selectModeFilter(mode: TrainMode?) {
        modeFilter = mode
        refresh()
    }

    fun selectSort(value: RecordSort) {
        sort = value
        refresh()
    }

    fun resetFilters() {
        keyword = ""
        timeRange = RecordTimeRange.ALL
        modeFilter = null
        sort = RecordSort.LATEST
        refresh()
    }

    /**
     * Reloads the records and the profile on every call, so repository changes appear on the next
     * refresh.
     */
    fun refresh() {
        val all = repository.getRecords()
        profile = repository.getProfile()
        val today = DateUtils.todayEpochDay()

        val filtered = TrainingCalculator.filterRecords(
            all,
            keyword,
            timeRange.days,
            modeFilter?.let { modeLabels[it] },
            today
        )
        val sorted = TrainingCalculator.sortRecords(filtered, sort)
        // Summary and review use the whole filtered list, while the shown rows are cut to
        // LIST_LIMIT. Records with zero floors do not count toward hasAnyRecord.
        _uiState.value = RecordUiState(
            keyword = keyword,
            timeRange = timeRange,
            modeFilter = modeFilter,
            sort = sort,
            summary = TrainingCalculator.recordSummary(filtered, profile),
            review = TrainingCalculator.reviewStats(filtered),
            records = sorted.take(LIST_LIMIT),
            hasAnyRecord = all.any { it.floors > 0 }
        )
    }

    fun addRecord(floors: Int, minutes: Int?, note: String): Boolean {
        // Out-of-range counts return false and leave the repository unchanged.
        if (floors !in MIN_FLOORS..MAX_FLOORS) {
            return false
        }

        // A positive minute count wins: 12 minutes gives 720 seconds. Null or zero minutes fall
        // back to floors times SECONDS_PER_FLOOR.
        val durationSeconds = when {
            minutes != null && minutes > 0 -> minutes * 60L
            else -> (floors * TrainingCalculator.SECONDS_PER_FLOOR).toLong()
        }

        // A new record always gets today's date, the free mode, the default site and feel, and a
        // trimmed note.
        repository.addRecord(
            TrainingRecord(
                dateEpochDay = DateUtils.todayEpochDay(),
                floors = floors,
                durationSeconds = durationSeconds,
                mode = TrainingCalculator.MODE_FREE,
                site = DEFAULT_SITE,
                feel = DEFAULT_FEEL,
                note = note.trim()
            )
        )
        refresh()
        return true
    }

    fun generateNextPlan(): Int? {
        // Returns null when no state has been published yet or no stored record has floors.
        val state = _uiState.value ?: return null
        if (!state.hasAnyRecord) {
            return null
        }

        // Only the shown rows are used, so the suggestion follows the current filters and sort and
        // sees at most LIST_LIMIT records.
        val next = TrainingCalculator.suggestedNextFloors(state.records)
        repository.savePendingPlan(next)
        return next
    }

    companion object {
        private const val LIST_LIMIT = 30
        private const val MIN_FLOORS = 1
        private const val MAX_FLOORS = 9999
        private const val DEFAULT_SITE = "办公楼梯"
        private const val DEFAULT_FEEL = "适中"
    }
}
