/*
 * Three training modes, free, target and interval, each carrying two string resource ids, one for
 * its label and one for its description.
 */
package com.fendenia.sportdiary.data.train

import androidx.annotation.StringRes
import com.fendenia.sportdiary.R

/** 训练模式：自由 / 目标 / 间歇 → labelRes/descRes 为动态多语言资源 id */
enum class TrainMode(@StringRes val labelRes: Int, @StringRes val descRes: Int) {
    FREE(R.string.train_mode_free, R.string.train_mode_desc_free),
    TARGET(R.string.train_mode_target, R.string.train_mode_desc_target),
    INTERVAL(R.string.train_mode_interval, R.string.train_mode_desc_interval),
}
