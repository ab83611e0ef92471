/*
 * Builds the home screen's state by reading all records and the profile from the repository and
 * deriving every figure through TrainingCalculator into one HomeUiState. The state is published
 * through LiveData. refresh runs once at construction and again after each save in loadTraining,
 * so the state matches the repository as of the last call. All work runs synchronously on the
 * calling thread.
 */
package com.fendenia.sportdiary.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fendenia.sportdiary.data.train.DateUtils
import com.fendenia.sportdiary.data.train.TrainTemplates
import com.fendenia.sportdiary.data.train.TrainingCalculator
import com.fendenia.sportdiary.data.train.TrainingRecord
import com.fendenia.sportdiary.data.train.TrainingRepository

/**
 * 首页 ViewModel：数据来自 [TrainingRepository]。
 */
class HomeViewModel(
    private val repository: TrainingRepository = TrainingRepository,
) : ViewModel() {

    /**
     * Only this class writes the state; callers observe the read-only uiState view.
     */
    private val _uiState = MutableLiveData<HomeUiState>()
    val uiState: LiveData<HomeUiState> = _uiState

    init {
        // Running refresh here means uiState already holds a value before any observer attaches.
        refresh()
    }

    /** 重新从仓库聚合所有指标并刷新 UI。 */
    fun refresh() {
        val records = repository.getRecords()
        val profile = repository.getProfile()
        val today = DateUtils.todayEpochDay()
        val ws = DateUtils.weekStartEpochDay(today)
        // weekDays holds seven consecutive days starting at ws, e.g. ws = 19000 gives
        // 19000..19006; the labels below pair with it by index.
        val weekDays = (0..6).map { ws + it }
        val weekLabels = listOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")
        // The same load result feeds both weekSessions and recentSessions, so those two fields are
        // always equal.
        val load = TrainingCalculator.recentLoad(records, today)
        val overview = TrainingCalculator.todayOverview(records, profile, today)

        // Setting value directly requires the main thread, as LiveData demands.
        _uiState.value = HomeUiState(
            weeklyFloors = TrainingCalculator.weeklyFloors(records, today),
            streakDays = TrainingCalculator.streakDays(records, today),
            totalSessions = TrainingCalculator.totalSessions(records),
            plan = TrainingCalculator.suggestPlan(records, profile, today),
            weeklyGoal = TrainingCalculator.weeklyGoal(records, profile, today),
            weekDayEpochDays = weekDays,
            weekDayLabels = weekLabels,
            weekSessions = load.sessions,
            floorsByDay = TrainingCalculator.floorsByDay(records),
            todayFloors = overview.floors,
            todayDurationSeconds = overview.durationSeconds,
            todayCalories = overview.calories,
            todayCheckedIn = overview.hasRecord,
            recentSessions = load.sessions,
            recentLoadFloors = load.loadFloors,
            recentAvgFloors = load.avgFloorsPerSession,
            hasAnyRecord = records.any { it.floors > 0 },
            toolCount = TOOL_COUNT,
            templates = TrainTemplates.DEFAULT,
            landmark = TrainingCalculator.virtualLandmark(records, profile),
            recentRecords = records.filter { it.floors > 0 }.take(RECENT_LIMIT),
        )
    }

    /**
     * 为今天保存一条新训练记录并刷新；楼层数不大于 0 时忽略。
     * 时长按每层 18 秒估算，地点/感受使用默认文案。
     */
    fun loadTraining(floors: Int) {
        // Zero or negative input returns before anything is saved or refreshed.
        if (floors <= 0) return
        val today = DateUtils.todayEpochDay()
        repository.addRecord(
            TrainingRecord(
                dateEpochDay = today,
                floors = floors,
                durationSeconds = (floors * TrainingCalculator.SECONDS_PER_FLOOR).toLong(),
                mode = TrainingCalculator.MODE_FREE,
                site = DEFAULT_SITE,
                feel = DEFAULT_FEEL,
            ),
        )
        // Without this refresh, observers would not see the record just added.
        refresh()
    }

    companion object {
        private const val TOOL_COUNT = 6

        /**
         * take keeps repository order, so which five records appear depends on the order
         * getRecords returns.
         */
        private const val RECENT_LIMIT = 5
        private const val DEFAULT_SITE = "办公楼梯"
        private const val DEFAULT_FEEL = "适中"
    }
}
