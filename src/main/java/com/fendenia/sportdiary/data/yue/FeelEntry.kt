package com.fendenia.sportdiary.data.yue

/**
 * 一条身体感受 —— 本地 MMKV 存。
 * 一次动作/一段练后,记"练了多久、身心哪儿松了没"。
 */
data class FeelEntry(
    val id: String,
    val date: String,             // 当天 YYYY-MM-DD
    val minutes: Int,             // 时长(分钟)
    val feel: String,             // 整体感受: light/easy/steady/energetic/tired/hard/tight/sore
    val source: String,           // 来源

    val exerciseSlug: String? = null,  // 对应 exercise slug
    val exerciseName: String? = null,

    val note: String? = null,     // 一句话参悟(可空)
    // —— 全可选,不填也行 ——
    val energy: Int = 3,                     // 精神状态 1-5(默认 3)
    val sleepiness: Int = 3,                 // 困意 1-5(默认 3)
    val regions: Map<String, Int> = emptyMap(), // 部位紧绷 region→程度,0=不紧
    val tags: List<String> = emptyList(),        // 状态标签

    // 关联的会话（无 = 一次自记）
    val stretchSessionId: String? = null,
    val breathSessionId: String? = null,
)
