package com.fendenia.sportdiary.net.api

/** 健身分类条目 */
data class FitCategory(
    val code: String? = null,
    val name: String? = null,
    val nameZh: String? = null
)
