package com.fendenia.sportdiary.data.yue

/** 一条本周恢复洞察（RecoveryInsights.summarize 的结果） */
data class RecoveryInsight(val text: String)
