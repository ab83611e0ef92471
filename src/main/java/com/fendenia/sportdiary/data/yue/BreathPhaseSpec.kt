package com.fendenia.sportdiary.data.yue

/** 单个呼吸相位 */
data class BreathPhaseSpec(
    val kind: String,
    val seconds: Int,
    val label: String
)
