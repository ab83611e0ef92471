package com.fendenia.sportdiary.data.yue

/** 播放队列节点 */
data class StretchQueueItem(
    val slug: String?,
    val name: String,
    val coverUrl: String?
)
