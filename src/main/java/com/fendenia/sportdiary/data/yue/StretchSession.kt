/*
 * Holds one finished stretch session, with its move counts and an optional per-region value
 * snapshot taken afterwards.
 */
package com.fendenia.sportdiary.data.yue

data class StretchSession(
    val id: String,
    val date: String,
    val recipeId: String,
    val recipeTitle: String,
    val minutes: Int,
    val completedMoves: Int,
    val totalMoves: Int,
    /** 完成后各区域的数值快照。 */
    val regionAfter: Map<String, Int> = emptyMap(),
)
