/*
 * Pure helpers for BarChartView's labels. labelStep chooses how many cells apart drawn labels must
 * be, based on the widest label, and clampX shifts a label's center so the text stays within the
 * view.
 */
package com.fendenia.sportdiary.ui.stats

import android.graphics.Paint
import kotlin.math.ceil

/**
 * Bar chart 标签抽稀与边界夹取（纯函数，可测试）。
 * 按最长标签 + 最小间距反推可见步长，边缘标签夹在视图内。
 */
internal object ChartLabels {

    /**
     * 返回画标签的索引步长，至少为 1。
     * 标签最大宽（含 [minGapPx]）装不下一格时按倍数抽稀。
     */
    fun labelStep(labels: List<String>, paint: Paint, slotWidth: Float, minGapPx: Float): Int {
        if (slotWidth <= 0f) return 1
        var maxLabelWidth = 0f
        for (label in labels) {
            val w = paint.measureText(label)
            if (w > maxLabelWidth) maxLabelWidth = w
        }
        if (maxLabelWidth <= 0f) return 1
        val needed = maxLabelWidth + minGapPx
        if (needed <= slotWidth) return 1
        // For example, a widest label of 50px plus a 6px gap needs 56px; with 20px cells,
        // ceil(2.8) gives 3, so every third label is drawn.
        return ceil(needed / slotWidth).toInt().coerceAtLeast(1)
    }

    /** 文字中心被夹在视图内，避免首/尾标签裁出屏幕。 */
    fun clampX(centerX: Float, halfWidth: Float, viewWidth: Float): Float =
        centerX.coerceIn(halfWidth, viewWidth - halfWidth)
}
