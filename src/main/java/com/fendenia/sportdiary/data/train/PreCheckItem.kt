/*
 * Three pre-training checklist entries, each carrying the string resource id of its displayed
 * label.
 */
package com.fendenia.sportdiary.data.train

import androidx.annotation.StringRes
import com.fendenia.sportdiary.R

/** 训练前准备检查项：三项 → labelRes 为动态多语言文案资源 id */
enum class PreCheckItem(@StringRes val labelRes: Int) {
    WARMUP(R.string.train_check_warmup),
    ROUTE(R.string.train_check_route),
    WATER(R.string.train_check_water),
}
