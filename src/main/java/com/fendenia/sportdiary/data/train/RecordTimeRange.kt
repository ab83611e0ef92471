/*
 * Record time ranges, each with a label resource and a span in days: WEEK is 7, MONTH is a fixed
 * 30, and ALL uses 0 for no limit.
 */
package com.fendenia.sportdiary.data.train

import androidx.annotation.StringRes
import com.fendenia.sportdiary.R

/** 记录查看页的时间范围：本周 / 本月 / 全部 */
enum class RecordTimeRange(@StringRes val labelRes: Int, val days: Int) {
    WEEK(R.string.record_range_week, days = 7),
    MONTH(R.string.record_range_month, days = 30),
    ALL(R.string.record_range_all, days = 0),  // 不限时间
}
