/*
 * Three sort orders for the record list, each carrying a label string resource; declaration order
 * fixes their ordinal values.
 */
package com.fendenia.sportdiary.data.train

import androidx.annotation.StringRes
import com.fendenia.sportdiary.R

/** 记录查看页的排序方式：最新 / 楼层数最多 / 用时最短 → labelRes 为动态多语言文案资源 id */
enum class RecordSort(@StringRes val labelRes: Int) {
    LATEST(R.string.record_sort_latest),
    MOST_FLOORS(R.string.record_sort_most_floors),
    FASTEST(R.string.record_sort_fastest),
}
