package com.fendenia.sportdiary.data.workbook

/**
 * 一次基线评估记录。
 */
data class BaselineAssessment(
    val id: String,
    val date: String,
    val createdAt: Long,
    val items: List<BaselineItemResult>,
    val totalScore: Int,
    val level: FitnessLevel,
    val weakPointTags: List<String>,
    val note: String? = null,
    val workbookId: String? = null,
    /** 上一次基线评估 id（若有） */
    val previousAssessmentId: String? = null
)
