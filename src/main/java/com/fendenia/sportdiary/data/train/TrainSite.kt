package com.fendenia.sportdiary.data.train

import androidx.annotation.StringRes

/**
 * 训练场地（动态多语言：展示时按 nameRes 取名）。
 * floors = 该场地的楼层数。
 */
data class TrainSite(@StringRes val nameRes: Int, val floors: Int)
