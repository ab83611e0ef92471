package com.fendenia.sportdiary.data.workbook

/**
 * 工作册详情聚合数据
 */
data class WorkbookDetailPayload(
    val workbook: WeeklyWorkbook,
    val linkedAssessment: BaselineAssessment?,
    val retestComparison: RetestComparison?,
)
