/*
 * Applies the shared look to EditText fields: background drawable, text and hint colours, a 15sp
 * text size, and padding.
 */
package com.fendenia.sportdiary.util

import android.widget.EditText
import androidx.core.content.ContextCompat
import com.fendenia.sportdiary.R

/** 外壳页面的公共控件样式 */
object ShellUi {
    /** 输入框统一外观；类型、文字与提示由调用方设置 */
    fun applyShellInput(editText: EditText) {
        val ctx = editText.context
        editText.setBackgroundResource(R.drawable.bg_input_field)
        editText.setTextColor(ContextCompat.getColor(ctx, R.color.text_primary))
        editText.setHintTextColor(ContextCompat.getColor(ctx, R.color.text_tertiary))
        editText.setTextSizeSp(15f)
        // 12dp of padding on the sides and 10dp above and below, converted for the field's own
        // context.
        editText.setPadding(ctx.dp(12), ctx.dp(10), ctx.dp(12), ctx.dp(10))
    }
}
