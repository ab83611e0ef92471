package com.fendenia.sportdiary.ui.main

import com.fendenia.sportdiary.data.train.TrainTemplate
import com.fendenia.sportdiary.data.train.TrainingCalculator
import com.fendenia.sportdiary.data.train.TrainingRecord

/** 首页一次刷新所需的全部状态。 */
data class HomeUiState(
    val weeklyFloors: Int,
    val streakDays: Int,
    val totalSessions: Int,
    val plan: TrainingCalculator.TrainingPlan,
    val weeklyGoal: TrainingCalculator.WeeklyGoal,
    // 本周每天的 epochDay 与对应标签
    val weekDayEpochDays: List<Long>,
    val weekDayLabels: List<String>,
    val weekSessions: Int,
    val floorsByDay: Map<Long, Int>,
    // 今日概览
    val todayFloors: Int,
    val todayDurationSeconds: Long,
    val todayCalories: Int,
    val todayCheckedIn: Boolean,
    // 近期负荷
    val recentSessions: Int,
    val recentLoadFloors: Int,
    val recentAvgFloors: Int,
    val hasAnyRecord: Boolean,
    val toolCount: Int,
    val templates: List<TrainTemplate>,
    val landmark: TrainingCalculator.VirtualLandmark,
    // 有楼层的前 5 条记录
    val recentRecords: List<TrainingRecord>,
)
