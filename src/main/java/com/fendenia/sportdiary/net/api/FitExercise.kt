package com.fendenia.sportdiary.net.api

/**
 * 健身动作条目.
 * 字段驼峰: id/slug/name/nameZh/muscle/equipment/type/coverUrl.
 */
data class FitExercise(
    val id: Int = 0,
    val slug: String? = null,
    val name: String? = null,
    val nameZh: String? = null,
    val muscle: String? = null,
    val equipment: String? = null,
    val type: String? = null,
    val coverUrl: String? = null
)
