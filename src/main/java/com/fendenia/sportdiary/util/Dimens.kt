/*
 * Converts dp and sp values to pixels with the current display metrics, and sets a TextView's size
 * in sp.
 */
package com.fendenia.sportdiary.util

import android.content.Context
import android.util.TypedValue
import android.widget.TextView

/** dp → px（四舍五入） */
fun Context.dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

/**
 * Both this and Context.dp compile to a static dp(Context, int), so the JVM name is changed to
 * avoid a signature clash; spOf does the same for sp.
 */
@JvmName("dpOf")
fun dp(context: Context, value: Int): Int = context.dp(value)

/** sp → px（四舍五入） */
fun Context.sp(value: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value.toFloat(), resources.displayMetrics).toInt()

@JvmName("spOf")
fun sp(context: Context, value: Int): Int = context.sp(value)

fun TextView.setTextSizeSp(size: Float) = setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
