package com.fendenia.sportdiary.data.yue

/**
 * 呼吸方案：阶段列表与默认轮数。
 */
data class BreathProtocol(
    val id: String,
    val title: String,
    val subtitle: String,
    val phases: List<BreathPhaseSpec>,
    val defaultRounds: Int,
)
