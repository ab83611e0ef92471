package com.fendenia.sportdiary.data.yue

import java.time.LocalDate

/** 拉伸规划入参 */
data class StretchPlanRequest(
    /** 用户显式选择的场景；为空时依据体感推断 */
    val scene: String? = null,
    /** 用户可用时长分钟（规划时限定在 5~12），默认 8 */
    val minutes: Int = 8,
    /** 本周各部位体感紧张度，用于推断场景；key 为部位 id */
    val weekRegionTightness: Map<String, Double> = emptyMap(),
    /** 上次已完成的套路 id，选套路时尽量避开 */
    val lastCompletedRecipeId: String? = null,
    /** 当前日期 */
    val today: LocalDate = LocalDate.now()
)
