/*
 * Three post-training feeling levels, each tied to the string resource id used for its displayed
 * label.
 */
package com.fendenia.sportdiary.data.train

import androidx.annotation.StringRes
import com.fendenia.sportdiary.R

/** 训练后自评体感：三档 → labelRes 为动态多语言文案资源 id */
enum class BodyFeel(@StringRes val labelRes: Int) {
    GOOD(R.string.train_feel_good),
    NORMAL(R.string.train_feel_normal),
    FATIGUED(R.string.train_feel_tired),
}
