@file:JvmName("FeelStoreKt")

package com.fendenia.sportdiary.data.yue

/**
 * Any code not listed falls back to 刚好.
 */
fun feelWord(code: String): String = when (code) {
    "energetic" -> "充沛"
    "steady" -> "稳态"
    "easy" -> "轻松"
    "hard" -> "偏累"
    "sore" -> "微酸"
    "light" -> "轻快"
    "tight" -> "偏紧"
    "tired" -> "疲劳"
    else -> "刚好"
}
