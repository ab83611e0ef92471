/*
 * Four fitness tiers, each with a short label, badge text and training advice.
 */
package com.fendenia.sportdiary.data.workbook

/**
 * 体能等级
 */
enum class FitnessLevel(
    val label: String,
    val badgeText: String,
    val description: String
) {
    /**
     * Declared weakest first, so ordinal rises with fitness.
     */
    BEGINNER("入门", "入门级", "体能处于起步阶段，建议先稳定动作规范，每周安排 3 天低负荷适应训练。"),
    BASIC("基础", "基础级", "具备基础运动底座，可围绕薄弱部位制定 4 天周训练册逐步加量。"),
    INTERMEDIATE("进阶", "进阶级", "体能表现较为均衡，适合提升复合训练组次与核心耐力密度。"),
    STRONG("强健", "强健级", "体能储备充沛，可挑战高密度循环训练并定期复测突破个人基准。")
}
