package com.fendenia.sportdiary.data.yue

/** 自定义 4 段配比 */
data class BreathCustomPattern(
    val inhale: Int = 4,
    val hold1: Int = 4,
    val exhale: Int = 6,
    val hold2: Int = 0,
    val rounds: Int = 6
)
