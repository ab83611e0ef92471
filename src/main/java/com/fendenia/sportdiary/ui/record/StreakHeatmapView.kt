/*
 * Draws a daily grid that ends at the week containing today. setData stores a day-to-floors map
 * and today's epoch day. onDraw then counts back from today's week start in 7-day columns, as many
 * as fit the width, and labels columns where a new month begins. Each cell is coloured by mapping
 * floors through levelOf and then colorOf. onMeasure fixes the height to a label strip plus seven
 * rows, and days after today are left undrawn.
 */
package com.fendenia.sportdiary.ui.record

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.data.train.DateUtils
import com.fendenia.sportdiary.util.sp

/**
 * 连续打卡热力图：按周成列、周一到周日成行，每格一天，颜色深浅表示当日层数。
 */
class StreakHeatmapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private var floorsByDay: Map<Long, Int> = emptyMap()
    /**
     * Holds the real current day until setData replaces it, so a grid drawn before any data still
     * ends at today.
     */
    private var todayEpochDay: Long = DateUtils.todayEpochDay()

    private val cellSize = resources.getDimension(R.dimen.heatmap_cell_size)
    private val cellGap = resources.getDimension(R.dimen.heatmap_cell_gap)
    private val labelHeight = resources.getDimension(R.dimen.heatmap_label_height)
    private val cellPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = sp(context, 10).toFloat() }
    private val cell = RectF()

    fun setData(floorsByDay: Map<Long, Int>, todayEpochDay: Long) {
        this.floorsByDay = floorsByDay
        this.todayEpochDay = todayEpochDay
        // A layout pass is requested as well as a redraw, so a changed width is reflected in the
        // week count.
        requestLayout()
        invalidate()
    }

    /** 当日层数对应的颜色档位：0 为空格，其余按层数由浅到深 */
    fun levelOf(floors: Int): Int = when {
        // Bands are half-open: 9 floors gives 1, 10 gives 2, 39 gives 3, 40 gives 4, and 80 or
        // more gives 5.
        floors <= 0 -> 0
        floors < 10 -> 1
        floors < 20 -> 2
        floors < 40 -> 3
        floors < 80 -> 4
        else -> 5
    }

    private fun colorOf(level: Int): Int = ContextCompat.getColor(
        context,
        when (level) {
            0 -> R.color.hairline_divider
            1 -> R.color.brand_blue_50
            2 -> R.color.brand_blue_300
            3 -> R.color.brand_blue_400
            4 -> R.color.brand_blue_700
            else -> R.color.brand_blue_800
        }
    )

    /** 可容纳的周数（至少 1 列） */
    private fun weekCount(): Int = ((width - paddingLeft - paddingRight + cellGap) / (cellSize + cellGap)).toInt().coerceAtLeast(1)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = MeasureSpec.getSize(widthMeasureSpec)
        // Height is the label strip plus 7 cells and the 6 gaps between them plus vertical
        // padding; the width is taken from the spec as given, and the column count adapts to it.
        val h = (labelHeight + 7 * cellSize + 6 * cellGap).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(w, resolveSize(h, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        labelPaint.color = ContextCompat.getColor(context, R.color.text_tertiary)
        val weeks = weekCount()
        // Start of the current week as DateUtils defines it; this becomes the rightmost column.
        val lastWeekStart = DateUtils.weekStartEpochDay(todayEpochDay)
        for (col in 0 until weeks) {
            // The last column is the current week and each column to the left is 7 days earlier;
            // with 20 weeks, column 0 starts 133 days before lastWeekStart.
            val weekStart = lastWeekStart - 7L * (weeks - 1 - col)
            val left = paddingLeft + col * (cellSize + cellGap)
            // A label is drawn on the first column and wherever a week starts in a different month
            // from the week before it.
            if (col == 0 || DateUtils.monthStartEpochDay(weekStart) != DateUtils.monthStartEpochDay(weekStart - 7)) {
                val label = context.getString(R.string.record_heatmap_label_format, DateUtils.formatShort(weekStart))
                // The text baseline sits three quarters of the way down the label strip.
                canvas.drawText(label, left, paddingTop + labelHeight * 0.75f, labelPaint)
            }
            for (row in 0..6) {
                val day = weekStart + row
                // Later rows of the current week are future days, so the column stops there and
                // leaves those cells blank.
                if (day > todayEpochDay) break
                val top = paddingTop + labelHeight + row * (cellSize + cellGap)
                cell.set(left, top, left + cellSize, top + cellSize)
                cellPaint.color = colorOf(levelOf(floorsByDay[day] ?: 0))
                // Corner radius is a fifth of the cell size.
                canvas.drawRoundRect(cell, cellSize / 5, cellSize / 5, cellPaint)
            }
        }
    }
}
