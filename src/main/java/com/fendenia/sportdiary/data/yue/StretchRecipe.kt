package com.fendenia.sportdiary.data.yue

/** 一条拉伸套路：id + 分钟档 + 场景 + 动作 id 序列 */
data class StretchRecipe(
    val id: String,
    val title: String,
    val scene: String,
    val minutes: Int,
    val moveIds: List<String>,
    val regionLabel: String
)
