package com.fendenia.sportdiary.data.yue

/**
 * 屏息测试结果。
 */
data class BreathHoldTest(
    val id: String,
    val date: String,
    val seconds: Int
)
