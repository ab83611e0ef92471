/*
 * Draws integer values as a line chart. setData stores the values, the labels and a formatter for
 * the peak value, finds the maximum and the first index holding it, resolves colors, and asks for
 * layout and a redraw. onDraw splits the width into equal slots with each point centered in its
 * slot, and scales values so the maximum touches plotTop and zero sits on the baseline. The fill,
 * line, dots, peak bubble and labels are drawn in that order, so later layers cover earlier ones.
 * When every value is zero or less, only the baseline and the labels appear.
 */
package com.fendenia.sportdiary.ui.stats

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.util.dp
import com.fendenia.sportdiary.util.sp
import kotlin.math.max

/**
 * Training-trend line chart:
 * line + area fill, a dot per point with the peak highlighted, a bubble above the
 * peak point, a baseline, and date labels along the bottom edge.
 */
class LineChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Round caps and joins keep the 2dp polyline smooth at each vertex and at both ends.
     */
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = context.dp(2).toFloat()
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = context.dp(1).toFloat() }
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = context.sp(11).toFloat()
    }
    private val bubblePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val bubbleTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = context.sp(11).toFloat()
    }

    /**
     * Both paths are fields that are reset at the start of every drawAreaAndLine call, so no Path
     * is allocated per frame.
     */
    private val linePath = Path()
    private val fillPath = Path()

    private var values: List<Int> = emptyList()
    private var labels: List<String> = emptyList()
    private var maxValue = 0
    /**
     * This is the index of the first element equal to maxValue, or -1 when there is no positive
     * maximum; drawDots and drawPeakBubble both depend on it.
     */
    private var peakIndex = -1
    private var bubbleFormatter: (Int) -> String = { it.toString() }

    private val bottomAxisHeight = context.dp(20)
    private val bubbleHeight = context.dp(22)
    /**
     * This reserves space above the plot for one bubble plus a 4dp gap.
     */
    private val plotTopPadding = bubbleHeight + context.dp(4)
    private val dotRadius = context.dp(4).toFloat()

    fun setData(
        values: List<Int>,
        labels: List<String>,
        bubbleFormatter: (Int) -> String
    ) {
        this.values = values
        this.labels = labels
        this.bubbleFormatter = bubbleFormatter
        maxValue = values.maxOrNull() ?: 0
        // An empty list gives maxValue 0 and peakIndex -1. indexOf picks the first tie, so for [3,
        // 7, 7] the peak is index 1.
        peakIndex = if (maxValue <= 0) -1 else values.indexOf(maxValue)
        applyColors()
        requestLayout()
        invalidate()
    }

    private fun applyColors() {
        linePaint.color = color(R.color.metric_value)
        fillPaint.color = color(R.color.brand_blue_100)
        gridPaint.color = color(R.color.hairline_divider)
        labelPaint.color = color(R.color.text_tertiary)
        bubblePaint.color = color(R.color.chip_background)
        bubbleTextPaint.color = color(R.color.chip_text)
        dotPaint.color = color(R.color.metric_value)
    }

    private fun color(id: Int): Int = ContextCompat.getColor(context, id)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // The minimum height is the bubble padding plus the label strip plus 40dp of plot.
        val defaultHeight = plotTopPadding + bottomAxisHeight + context.dp(40)
        // Width comes straight from the spec. Height is the larger of the spec size and the
        // default, even when the spec is exact.
        setMeasuredDimension(width, max(MeasureSpec.getSize(heightMeasureSpec), defaultHeight))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (values.isEmpty()) return
        val plotTop = plotTopPadding.toFloat()
        val plotBottom = height - bottomAxisHeight.toFloat()
        val plotHeight = plotBottom - plotTop
        // Each value gets an equal slot; with width 700 and 7 values, step is 100 and point 2 is
        // centered at x = 250.
        val step = width / values.size.toFloat()

        // Baseline guide.
        canvas.drawRect(0f, plotBottom, width.toFloat(), plotBottom + context.dp(1), gridPaint)
        // This early return also keeps yFor from dividing by a zero or negative maxValue.
        if (maxValue <= 0) {
            drawLabels(canvas, plotBottom, step)
            return
        }

        drawAreaAndLine(canvas, plotTop, plotBottom, plotHeight, step)
        drawDots(canvas, plotTop, plotHeight, step)
        drawPeakBubble(canvas, plotTop, plotHeight, step)
        drawLabels(canvas, plotBottom, step)
    }

    /**
     * Maps 0 to the baseline and maxValue to plotTop in a straight line; with plotTop 30,
     * plotHeight 100 and maxValue 50, value 25 gives 30 + 100 - 50 = 80.
     */
    private fun yFor(value: Int, plotTop: Float, plotHeight: Float): Float =
        plotTop + plotHeight - plotHeight * value / maxValue

    private fun drawAreaAndLine(canvas: Canvas, plotTop: Float, plotBottom: Float, plotHeight: Float, step: Float) {
        linePath.reset()
        fillPath.reset()
        values.forEachIndexed { i, value ->
            val x = i * step + step / 2f
            val y = yFor(value, plotTop, plotHeight)
            if (i == 0) {
                linePath.moveTo(x, y)
                // The fill polygon starts on the baseline under the first point and later drops to
                // the baseline under the last point, so closing it covers the area beneath the
                // line.
                fillPath.moveTo(x, plotBottom)
                fillPath.lineTo(x, y)
            } else {
                linePath.lineTo(x, y)
                fillPath.lineTo(x, y)
            }
        }
        val lastX = (values.size - 1) * step + step / 2f
        fillPath.lineTo(lastX, plotBottom)
        fillPath.close()
        // The fill is drawn before the line so the stroke stays visible on top of it.
        canvas.drawPath(fillPath, fillPaint)
        canvas.drawPath(linePath, linePaint)
    }

    private fun drawDots(canvas: Canvas, plotTop: Float, plotHeight: Float, step: Float) {
        values.forEachIndexed { i, value ->
            val x = i * step + step / 2f
            val y = yFor(value, plotTop, plotHeight)
            // Both branches change dotPaint's color, so the color is set again before every
            // circle.
            if (i == peakIndex) {
                // Peak point is a solid accent dot; the others are drawn as rings.
                dotPaint.color = color(R.color.tab_selected)
                canvas.drawCircle(x, y, dotRadius, dotPaint)
            } else {
                dotPaint.color = color(R.color.metric_value)
                canvas.drawCircle(x, y, dotRadius, dotPaint)
                dotPaint.color = color(R.color.card_background)
                // An inner disc 2dp smaller in the card color leaves a 2dp ring in the line color.
                canvas.drawCircle(x, y, dotRadius - context.dp(2), dotPaint)
            }
        }
    }

    private fun drawPeakBubble(canvas: Canvas, plotTop: Float, plotHeight: Float, step: Float) {
        if (peakIndex < 0) return
        val x = peakIndex * step + step / 2f
        val y = yFor(values[peakIndex], plotTop, plotHeight)
        val text = bubbleFormatter(values[peakIndex])
        // If a bubble above the dot would cross plotTop, it is drawn below the dot with a 4dp gap
        // instead.
        val bubbleY = if (y - dotRadius - bubbleHeight < plotTop) y + dotRadius + context.dp(4)
            else y - dotRadius - bubbleHeight
        val half = bubbleWidth(text) / 2f
        val radius = context.dp(6).toFloat()
        canvas.drawRoundRect(x - half, bubbleY, x + half, bubbleY + bubbleHeight, radius, radius, bubblePaint)
        // Shifting by half of descent plus ascent places the text baseline so the glyphs sit
        // vertically centered in the bubble.
        val textY = bubbleY + bubbleHeight / 2f - (bubbleTextPaint.descent() + bubbleTextPaint.ascent()) / 2f
        canvas.drawText(text, x, textY, bubbleTextPaint)
    }

    private fun bubbleWidth(text: String): Float =
        bubbleTextPaint.measureText(text) + context.dp(16)

    private fun drawLabels(canvas: Canvas, baselineY: Float, step: Float) {
        // Labels are drawn only when they pair one-to-one with the values.
        if (labels.size != values.size) return
        val labelStep = ChartLabels.labelStep(labels, labelPaint, step, context.dp(6).toFloat())
        labels.forEachIndexed { i, label ->
            if (i % labelStep != 0) return@forEachIndexed
            val labelWidth = labelPaint.measureText(label)
            val center = ChartLabels.clampX(i * step + step / 2f, labelWidth / 2f, width.toFloat())
            canvas.drawText(label, center, baselineY + context.dp(14), labelPaint)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Colors are also resolved when the view is attached, not only in setData.
        applyColors()
    }
}
