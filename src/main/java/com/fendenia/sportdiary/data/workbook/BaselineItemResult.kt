package com.fendenia.sportdiary.data.workbook

/**
 * 单项基准测试录入结果
 */
data class BaselineItemResult(
    val itemId: String,
    val itemName: String,
    val category: String,
    val value: Int,
    val unitSuffix: String,
    val score: Int
)
