/*
 * A vertical tab built in code, with an icon above a text label. bind sets their content. The
 * selected state drives both colours through paintState, which runs once in init and again on
 * every setSelected call.
 */
package com.fendenia.sportdiary.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.util.dp

/** 底部导航的一个标签：图标在上、文字在下；选中时图标与文字换成选中色 */
class BottomNavTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val icon = ImageView(context)
    private val label = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // The tab takes taps and focus itself rather than relying on its children.
        isClickable = true
        isFocusable = true
        addView(icon, LayoutParams(context.dp(24), context.dp(24)))
        icon.scaleType = ImageView.ScaleType.CENTER_INSIDE
        label.textSize = 11f
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = context.dp(2)
        })
        // The initial paint gives the unselected colours before anyone calls setSelected.
        paintState()
    }

    fun bind(@DrawableRes iconRes: Int, text: String) {
        icon.setImageResource(iconRes)
        label.text = text
    }

    override fun setSelected(selected: Boolean) {
        // super runs first so isSelected already holds the new value when paintState reads it.
        super.setSelected(selected)
        paintState()
    }

    private fun paintState() {
        val color = ContextCompat.getColor(context, if (isSelected) R.color.tab_selected else R.color.tab_unselected)
        // A single-colour tint list, so the icon shows the same colour in every drawable state.
        icon.imageTintList = ColorStateList.valueOf(color)
        label.setTextColor(color)
    }
}
