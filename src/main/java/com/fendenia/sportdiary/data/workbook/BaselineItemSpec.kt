package com.fendenia.sportdiary.data.workbook

/**
 * 基准测试单项规范说明
 */
data class BaselineItemSpec(
    val id: String,
    val name: String,
    val category: String,
    val unit: BaselineUnit,
    val weakPointTag: String,
    val benchmarkBasic: Int,
    val benchmarkIntermediate: Int,
    val benchmarkStrong: Int,
    val hint: String,
    val suggestedExerciseName: String,
    val suggestedSets: Int,
    val suggestedReps: Int
)
