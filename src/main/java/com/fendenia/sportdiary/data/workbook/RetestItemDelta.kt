/*
 * Holds one retest item's previous value, current value and stored delta, and formats that delta
 * for display.
 */
package com.fendenia.sportdiary.data.workbook

data class RetestItemDelta(
    val itemId: String,
    val itemName: String,
    val unitSuffix: String,
    val previousValue: Int,
    val currentValue: Int,
    val delta: Int,
) {
    /**
     * Only positive deltas need an explicit plus; negative ones already print their minus sign,
     * and zero gets a fixed label.
     */
    fun formatDelta(): String = when {
        delta > 0 -> "+$delta $unitSuffix"
        delta < 0 -> "$delta $unitSuffix"
        else -> "持平"
    }
}
