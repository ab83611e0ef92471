/*
 * Draws a ring chart from a list of ratios, with a value and a caption centered inside. setData
 * stores the data, re-reads colors, and requests layout and a redraw. onDraw fits the ring into a
 * square the size of the smaller view dimension, centered in the view. When the ratios sum to zero
 * or less it draws a full empty track; otherwise it draws one arc per ratio, going clockwise from
 * twelve o'clock. Ratios need not add up to 1, because each sweep is divided by their total.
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
 * 极简圆环图：用 plain Paint 画弧，不引入第三方库。
 * 数据为比率数组 + 中央数值与说明文字。
 */
class DonutChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private var ratios: List<Float> = emptyList()
    private var centerValueLabel: String = ""
    private var centerCaptionLabel: String = ""

    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.BUTT
    }
    private val emptyTrackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.BUTT
    }
    private val centerValuePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = sp(context, 22).toFloat()
    }
    private val centerCaptionPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = sp(context, 11).toFloat()
    }
    private val arcBounds = RectF()
    /**
     * Used both as the stroke width of the arcs and, through onDraw's inset, to shrink the arc
     * bounds.
     */
    private var strokeWidth: Float = dp(context, 14).toFloat()

    fun setData(ratios: List<Float>, centerValueLabel: String, centerCaptionLabel: String) {
        this.ratios = ratios
        this.centerValueLabel = centerValueLabel
        this.centerCaptionLabel = centerCaptionLabel
        applyColors()
        requestLayout()
        invalidate()
    }

    private fun applyColors() {
        emptyTrackPaint.color = color(R.color.hairline_divider)
        // 中央主数字用 metric_value 色，说明用浅字
        centerValuePaint.color = color(R.color.metric_value)
        centerCaptionPaint.color = color(R.color.text_tertiary)
    }

    private fun color(id: Int): Int = ContextCompat.getColor(context, id)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = MeasureSpec.getSize(widthMeasureSpec)
        val h = MeasureSpec.getSize(heightMeasureSpec)
        // 高度至少与宽度相同
        val size = maxOf(w, h)
        setMeasuredDimension(w, size)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = minOf(width, height).toFloat()
        if (size <= 0f) return

        // Strokes are centered on the bounds, so the inset is half the stroke plus 2dp to keep the
        // ring inside the square; a 14dp stroke gives a 9dp inset on each side.
        val half = strokeWidth / 2f + dp(context, 2)
        // Adding half the leftover space centers the square when the view is taller or wider than
        // it.
        val top = half + (height - size) / 2f
        val left = half + (width - size) / 2f
        val right = left + size - half * 2
        val bottom = top + size - half * 2
        arcBounds.set(left, top, right, bottom)

        arcPaint.strokeWidth = strokeWidth
        emptyTrackPaint.strokeWidth = strokeWidth

        val total = ratios.sum()
        if (total <= 0f) {
            // 无数据：画一圈浅色空环
            canvas.drawArc(arcBounds, 0f, 360f, false, emptyTrackPaint)
        } else {
            var startAngle = -90f // 从 12 点方向起笔
            ratios.forEachIndexed { index, ratio ->
                val sweep = ratio / total * 360f
                // 分段上色：第一段用 tab_selected，其后交替两种颜色
                arcPaint.color = when (index) {
                    // Index 0 uses the highlight color, odd indices use metric_value, and even
                    // indices from 2 upward use brand_blue_200.
                    0 -> color(R.color.tab_selected)
                    else -> if (index % 2 == 1) color(R.color.metric_value) else color(R.color.brand_blue_200)
                }
                canvas.drawArc(arcBounds, startAngle, sweep, false, arcPaint)
                // Each arc starts where the previous one ended, so all the segments together close
                // the ring.
                startAngle += sweep
            }
        }
        drawCenterText(canvas)
    }

    private fun drawCenterText(canvas: Canvas) {
        val cx = arcBounds.centerX()
        // Dropping the baseline half a text size below the center roughly centers the value
        // vertically; the caption sits one caption size plus 3dp lower.
        val valueY = arcBounds.centerY() + centerValuePaint.textSize / 2f
        canvas.drawText(centerValueLabel, cx, valueY, centerValuePaint)
        val captionY = valueY + centerCaptionPaint.textSize + dp(context, 3)
        canvas.drawText(centerCaptionLabel, cx, captionY, centerCaptionPaint)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        applyColors()
    }
}
