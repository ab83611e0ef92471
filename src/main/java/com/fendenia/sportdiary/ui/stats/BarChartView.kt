/*
 * Draws a compact bar chart of integer values, with optional labels beneath the bars. setData
 * stores the series, caches the maximum and the highlighted peak index, re-reads paint colors, and
 * requests layout and a redraw. onDraw splits the height into a chart area and a bottom band of
 * axisHeight. A thin baseline sits at the bottom of the chart area, and bars are scaled against
 * maxValue inside equal-width cells. drawLabels places labels in the band, using ChartLabels to
 * thin them out and keep them inside the view.
 */
package com.fendenia.sportdiary.ui.stats

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.util.dp
import com.fendenia.sportdiary.util.sp

/**
 * 柱状 mini chart：每个数据点画一根圆角柱，峰值用 tab_selected 色高亮，其余用 metric_value 色。
 * 非正值按最小柱高绘制。
 */
class BarChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private var values: List<Int> = emptyList()
    private var labels: List<String> = emptyList()
    private var maxValue: Int = 0

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = sp(context, 11).toFloat()
    }
    private val barRect = RectF()

    /**
     * Public height of the label band; onMeasure adds it to the minimum height, and onDraw
     * subtracts it to get the chart area.
     */
    val axisHeight = dp(context, 22)
    private val barCorner = dp(context, 4).toFloat()
    private val trackHeight = dp(context, 2).toFloat()
    private val minBarHeight = dp(context, 3).toFloat()
    private var peakIndex: Int = -1

    fun setData(values: List<Int>, labels: List<String>) {
        this.values = values
        this.labels = labels
        this.maxValue = values.maxOrNull() ?: 0
        // The peak is the first index holding the maximum, for example [2, 5, 5] gives 1. When the
        // maximum is not positive the index is -1, so no bar is highlighted.
        this.peakIndex = values.indexOfFirst { it == maxValue }
            .takeIf { maxValue > 0 } ?: -1
        applyColors()
        requestLayout()
        invalidate()
    }

    private fun applyColors() {
        barPaint.color = color(R.color.metric_value)
        trackPaint.color = color(R.color.hairline_divider)
        labelPaint.color = color(R.color.text_tertiary)
    }

    private fun color(id: Int): Int = ContextCompat.getColor(context, id)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = MeasureSpec.getSize(widthMeasureSpec)
        val h = MeasureSpec.getSize(heightMeasureSpec)
        // 至少给 40dp 高，避免 mini chart 被压得看不见
        val minH = axisHeight + dp(context, 40)
        // Width is taken as given, but height never drops below axisHeight plus 40dp, even if the
        // spec offers less.
        setMeasuredDimension(w, maxOf(h, minH))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (values.isEmpty()) return

        val chartHeight = (height - axisHeight).toFloat()

        // 底线
        val trackTop = chartHeight - trackHeight
        canvas.drawRect(0f, trackTop, width.toFloat(), chartHeight, trackPaint)

        // Also covers the case of all values being negative, since maxValue is then below zero.
        if (maxValue <= 0) {
            // 全 0 时只画标签，不画柱子
            drawLabels(canvas, chartHeight)
            return
        }

        val cellWidth = width.toFloat() / values.size
        // Each value gets an equal cell, and its bar is half as wide, with a floor of 3dp. For
        // example, 300px over 7 values gives a cell of about 42.9px and a bar of about 21.4px.
        val barWidth = maxOf(dp(context, 3).toFloat(), cellWidth * BAR_WIDTH_RATIO)

        values.forEachIndexed { index, value ->
            val cx = cellWidth * index + cellWidth / 2f
            val halfBar = barWidth / 2f

            // 非正值按最小柱高绘制
            val effectiveHeight = if (value > 0) {
                // Height is proportional to value/maxValue, so the peak fills the chart height.
                // For example, with chartHeight 100, max 50 and value 10, the bar is 20. Tiny
                // results are raised to minBarHeight.
                maxOf(minBarHeight, (value.toFloat() * chartHeight) / maxValue)
            } else {
                minBarHeight
            }

            barRect.set(cx - halfBar, chartHeight - effectiveHeight, cx + halfBar, chartHeight)
            // The color is reset on every bar because barPaint is shared, so it must not carry the
            // highlight over from the peak.
            barPaint.color = if (index == peakIndex) {
                color(R.color.tab_selected)
            } else {
                color(R.color.metric_value)
            }
            canvas.drawRoundRect(barRect, barCorner, barCorner, barPaint)
        }

        drawLabels(canvas, chartHeight)
    }

    private fun drawLabels(canvas: Canvas, chartHeight: Float) {
        // Labels are drawn only when there is exactly one per value; otherwise the bars are shown
        // without labels.
        if (labels.size != values.size) return
        val cellWidth = width.toFloat() / values.size
        // 标签过长会相邻重叠，按最长标签宽度抽稀
        val step = ChartLabels.labelStep(labels, labelPaint, cellWidth, dp(context, 6).toFloat())
        labels.forEachIndexed { index, label ->
            if (index % step != 0) return@forEachIndexed
            val centerX = ChartLabels.clampX(
                cellWidth * index + cellWidth / 2f,
                labelPaint.measureText(label) / 2f,
                width.toFloat(),
            )
            // The text baseline sits 14dp below the chart bottom, inside the axisHeight band.
            canvas.drawText(label, centerX, chartHeight + dp(context, 14), labelPaint)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        applyColors()
    }

    private companion object {
        /** 柱实际宽占槽宽的比例。 */
        const val BAR_WIDTH_RATIO = 0.5f
    }
}
