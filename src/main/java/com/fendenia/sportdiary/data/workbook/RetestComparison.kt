package com.fendenia.sportdiary.data.workbook

/**
 * 复测对比
 */
data class RetestComparison(
    val current: BaselineAssessment,
    val previous: BaselineAssessment,
    val scoreDelta: Int,
    val itemDeltas: List<RetestItemDelta>,
)
