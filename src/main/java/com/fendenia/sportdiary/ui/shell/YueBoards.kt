/*
 * Builds shell screen views in code and returns them unattached, for callers to add to their own
 * parents. Sizes are given in dp and converted by screen density, and all colours come from
 * R.color through ContextCompat. A bordered rounded card is the base that feelCard fills with
 * three text rows. A gradient header adds a title, an optional clickable subtitle, and a row of
 * equal-width metric columns. The remaining helpers style text, make a rounded button or a link,
 * and pad a dialog input.
 */
package com.fendenia.sportdiary.ui.shell

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.data.yue.FeelEntry
import com.fendenia.sportdiary.data.yue.feelWord

/** View helpers for the shell boards. */

internal fun Context.dp(v: Int): Int = (v * resources.displayMetrics.density).toInt()
/**
 * The Context version truncates: 12 dp at density 2.625 is 31.5 and becomes 31 px. The View
 * version delegates to it, so it can be called inside apply blocks.
 */
internal fun View.dp(v: Int): Int = context.dp(v)

fun View.lp(top: Int = 0): LinearLayout.LayoutParams =
    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
        // top is in dp, and the default 0 gives no gap.
        topMargin = dp(top)
    }

/**
 * The margin comes from a dimension resource in pixels, not from a dp number.
 */
private fun View.lpDimen(dimenRes: Int): LinearLayout.LayoutParams =
    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
        topMargin = resources.getDimensionPixelSize(dimenRes)
    }

fun TextView.titleStyle() {
    setTextColor(ContextCompat.getColor(context, R.color.text_primary))
    // TextView's float textSize is in sp, so text follows the user's font scale.
    textSize = 22f
}

fun TextView.bodyStyle() {
    setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
    textSize = 14f
}

private fun TextView.metricStyle() {
    setTextColor(ContextCompat.getColor(context, R.color.metric_value))
    textSize = 22f
    gravity = Gravity.CENTER
}

fun filled(context: Context, label: String, onClick: () -> Unit): TextView = TextView(context).apply {
    text = label
    gravity = Gravity.CENTER
    textSize = 16f
    setTextColor(ContextCompat.getColor(context, R.color.text_on_primary))
    // Each call makes its own GradientDrawable, so buttons do not share a background object.
    background = GradientDrawable().apply {
        cornerRadius = context.dp(12).toFloat()
        setColor(ContextCompat.getColor(context, R.color.brand_orange_600))
    }
    // Padding is 16 dp on the sides and 14 dp top and bottom.
    val hz = context.dp(16); val vt = context.dp(14)
    setPadding(hz, vt, hz, vt)
    setOnClickListener { onClick() }
}

fun textLink(context: Context, label: String, onClick: () -> Unit): TextView = TextView(context).apply {
    text = label
    setTextColor(ContextCompat.getColor(context, R.color.text_link))
    textSize = 14f
    setPadding(context.dp(8), context.dp(8), context.dp(8), context.dp(8))
    setOnClickListener { onClick() }
}

fun roseCard(context: Context): LinearLayout = LinearLayout(context).apply {
    orientation = LinearLayout.VERTICAL
    background = GradientDrawable().apply {
        cornerRadius = context.dp(12).toFloat()
        setColor(ContextCompat.getColor(context, R.color.card_background))
        // A 1 dp brand-blue border around the 12 dp rounded card.
        setStroke(context.dp(1), ContextCompat.getColor(context, R.color.brand_blue_500))
    }
    val pad = context.dp(12)
    setPadding(pad, pad, pad, pad)
}

private fun LinearLayout.addTopBanner(res: Int, heightDp: Int) {
    val img = ImageView(context).apply {
        setImageResource(res)
        scaleType = ImageView.ScaleType.CENTER_CROP
        // A null description marks the banner as decorative for accessibility services.
        contentDescription = null
    }
    // The height is fixed in dp, with a 12 dp gap below the banner.
    addView(img, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(heightDp)).apply {
        bottomMargin = dp(12)
    })
}

internal fun TextView.applyFlexChip(selected: Boolean) {
    // The background drawable and the text colour switch together on selected.
    setBackgroundResource(if (selected) R.drawable.bg_flex_filter_chip_selected else R.drawable.bg_flex_filter_chip_unselected)
    setTextColor(ContextCompat.getColor(context, if (selected) R.color.text_on_brand else R.color.chip_text))
}

internal fun feelCard(context: Context, e: FeelEntry): LinearLayout = roseCard(context).apply {
    addView(TextView(context).apply {
        text = e.date
        setTextColor(ContextCompat.getColor(context, R.color.text_tertiary)); textSize = 12f
    })
    addView(TextView(context).apply {
        text = feelWord(e.feel)
        setTextColor(ContextCompat.getColor(context, R.color.text_primary)); textSize = 16f
        setPadding(0, context.dp(4), 0, 0)
    })
    // listOfNotNull drops a null exerciseName or note, and minutes of 0 or less show a
    // placeholder. For example, minutes 30, no name and note "x" gives "30 分钟 · x".
    val meta = listOfNotNull(
        if (e.minutes > 0) "${e.minutes} 分钟" else "未填分钟", e.exerciseName, e.note,
    ).joinToString(" · ")
    addView(TextView(context).apply {
        text = meta; bodyStyle()
        setPadding(0, context.dp(4), 0, 0)
    })
}

/** 品牌渐变底 + 白字的页头。metrics = (标签, 数字)；
 *  [onSubClick] 非 null ⇒ 副标题可点并加下划线。 */
fun brandHeader(
    context: Context, title: String, sub: String, metrics: List<Pair<String, String>>,
    onSubClick: (() -> Unit)? = null,
): LinearLayout = LinearLayout(context).apply {
    orientation = LinearLayout.VERTICAL
    setBackgroundResource(R.drawable.bg_brand_gradient)
    val pad = context.dp(16); setPadding(pad, pad, pad, pad)
    addView(TextView(context).apply {
        text = title
        setTextColor(ContextCompat.getColor(context, R.color.text_on_brand))
        textSize = 20f; setTypeface(typeface, Typeface.BOLD)
    })
    addView(TextView(context).apply {
        text = sub
        setTextColor(ContextCompat.getColor(context, R.color.text_on_brand))
        textSize = 13f
        // The underline, clickability and listener all depend on whether onSubClick is given.
        paint.isUnderlineText = onSubClick != null
        isClickable = onSubClick != null
        setPadding(0, context.dp(4), 0, 0)
        if (onSubClick != null) setOnClickListener { onSubClick() }
    })
    addView(LinearLayout(context).apply {
        // Each column has width 0 and weight 1, so columns split the row evenly. Three metrics
        // each get a third, with the value shown above its label.
        metrics.forEach { (label, value) ->
            val col = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            }
            col.addView(TextView(context).apply {
                text = value
                setTextColor(ContextCompat.getColor(context, R.color.text_on_brand))
                textSize = 20f; gravity = Gravity.CENTER; setTypeface(typeface, Typeface.BOLD)
            })
            col.addView(TextView(context).apply {
                text = label
                setTextColor(ContextCompat.getColor(context, R.color.text_on_brand))
                // The label is dimmed to 85% opacity under the bolder value.
                textSize = 12f; alpha = 0.85f; gravity = Gravity.CENTER
            })
            addView(col)
        }
    }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
        // The metrics row spans the full width, 12 dp below the subtitle.
        topMargin = context.dp(12)
    })
}

/** input 外层补左右页面内边距。 */
fun dialogInputHost(context: Context, input: EditText): LinearLayout {
    // Padding comes from a dimension resource and is relative, so start and end follow the layout
    // direction.
    val edge = context.resources.getDimensionPixelSize(R.dimen.page_horizontal_padding)
    return LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setPaddingRelative(edge, 0, edge, 0)
        // The input fills the host's width inside that padding.
        addView(input, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
        ))
    }
}
