package com.fendenia.sportdiary.data.train

/**
 * 训练模板：固定计划。
 */
data class TrainTemplate(
    val id: String,       // 模板 id（字符串）
    val name: String,
    val floors: Int,         // 目标层数
    val sets: Int,           // 建议组数
    val durationSeconds: Long, // 对应该层数的建议时长（秒）
) {
    /** 标签文案；简洁展示用，如 "10层：1组"。 */
    val summary: String get() = "${floors}层：${sets}组"
}
