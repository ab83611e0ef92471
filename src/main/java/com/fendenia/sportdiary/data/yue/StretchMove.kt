package com.fendenia.sportdiary.data.yue

/** 原子拉伸动作：每侧保持 holdSec 秒，共 sides 侧。 */
data class StretchMove(
    val id: String,
    val name: String,
    val region: String,
    val holdSec: Int,
    val sides: Int,
    val cue: String,
    val apiSlug: String? = null,
)
