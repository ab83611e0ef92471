package com.fendenia.sportdiary.data.yue

/** 规划结果：套路 + 一句人话点出「为什么推荐」 */
data class StretchPlanResult(
    val recipe: StretchRecipe,
    /** 人话理由，如"按你选的场景"/"按本周体感最紧部位"/"默认肩颈" */
    val reason: String
)
