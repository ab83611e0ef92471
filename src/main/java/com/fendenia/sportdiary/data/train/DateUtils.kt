/*
 * Maps wall-clock milliseconds to day numbers counted from 1970-01-01 in a fixed UTC+8 zone, then
 * derives weekday, week, month and year bounds and formatted strings from those numbers. Each
 * Calendar-based method turns a day number into that day's midnight UTC through millisOf and reads
 * fields in UTC, so the device time zone does not affect results. Bounds found with Calendar are
 * turned back into day numbers with epochDayOf, whose +8 h shift keeps midnight UTC in the same
 * day: floorDiv(d × 86400000 + 28800000, 86400000) is d. monthLength is end minus start plus 1.
 */
package com.fendenia.sportdiary.data.train

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * 日期工具：所有日历格式化、区间起止等展示计算集中于此，使用 java.util 将 epochDay（Long）映射为日期与星期。
 * epochDay 系统：自 1970-01-01 起的天数；通过本地时区偏移对齐到本地日界（中国时区偏移 +28800 秒），日期字段由 UTC 的 Calendar 计算。
 */
object DateUtils {
    /** 本地时区固定偏移（毫秒）：中国时区 +8 小时。 */
    private const val UTC_OFFSET_MILLIS = 8 * 3_600_000L
    /**
     * 时区策略：格式化与区间计算均通过显式的 [UTC_TIME_ZONE] 在 epochDay 对应的 00:00 UTC 毫秒上
     * 运算字段，结果确定。
     */
    private val UTC_TIME_ZONE = TimeZone.getTimeZone("UTC")

    /** 当前本地时间映射的 epochDay。 */
    fun todayEpochDay(): Long = epochDayOf(System.currentTimeMillis())

    /** 将系统毫秒时间戳换算为本地日界对齐的 epochDay。 */
    fun epochDayOf(millis: Long): Long =
        Math.floorDiv(millis + UTC_OFFSET_MILLIS, 86_400_000L)

    /**
     * 星期（0=周一 .. 6=周日）。
     * 1970-01-01 为周四（索引 3），故 +3 后对 7 取模即得周一为 0。
     */
    fun dayOfWeek(epochDay: Long): Int = Math.floorMod(epochDay + 3, 7L).toInt()

    /** 所在周起始（周一）的 epochDay。 */
    fun weekStartEpochDay(epochDay: Long): Long = epochDay - dayOfWeek(epochDay)

    /** 所在周结束（周日）的 epochDay。 */
    fun weekEndEpochDay(epochDay: Long): Long = weekStartEpochDay(epochDay) + 6

    /** 将 epochDay（本地日历日）按 yyyy-MM-dd 字符串化。 */
    fun format(epochDay: Long): String {
        // Each call creates its own Calendar, so these methods share no mutable Calendar state.
        val cal = Calendar.getInstance(UTC_TIME_ZONE).apply {
            timeInMillis = millisOf(epochDay)
        }
        // Locale.US keeps ASCII digits whatever the device locale is, and MONTH is zero-based,
        // hence the +1; day 0 formats as 1970-01-01.
        return String.format(
            Locale.US, "%04d-%02d-%02d",
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH) + 1,
            cal.get(Calendar.DAY_OF_MONTH),
        )
    }

    /** 所在月第 1 天（本地日历）的 epochDay。 */
    fun monthStartEpochDay(epochDay: Long): Long {
        val cal = Calendar.getInstance(UTC_TIME_ZONE).apply {
            timeInMillis = millisOf(epochDay)
            set(Calendar.DAY_OF_MONTH, 1)
        }
        // Example: day 19 (1970-01-20) with day-of-month set to 1 becomes midnight 1970-01-01 UTC,
        // which epochDayOf maps to 0.
        return epochDayOf(cal.timeInMillis)
    }

    /** 所在月最后 1 天（本地日历）的 epochDay。 */
    fun monthEndEpochDay(epochDay: Long): Long {
        val cal = Calendar.getInstance(UTC_TIME_ZONE).apply {
            // getActualMaximum is read for the calendar's current month; for day 31 (1970-02-01)
            // it gives 28, which lands on 1970-02-28, day 58.
            timeInMillis = millisOf(epochDay)
            set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
        }
        return epochDayOf(cal.timeInMillis)
    }

    /** 所在年第 1 天（本地日历）的 epochDay。 */
    fun yearStartEpochDay(epochDay: Long): Long {
        val cal = Calendar.getInstance(UTC_TIME_ZONE).apply {
            // MONTH is zero-based, so 0 means January.
            timeInMillis = millisOf(epochDay)
            set(Calendar.MONTH, 0)
            set(Calendar.DAY_OF_MONTH, 1)
        }
        return epochDayOf(cal.timeInMillis)
    }

    /** 所在年最后 1 天（本地日历）的 epochDay。 */
    fun yearEndEpochDay(epochDay: Long): Long {
        val start = yearStartEpochDay(epochDay)
        // The last day is length − 1 days after the first: 1970 runs from day 0 to 364, and leap
        // year 1972 runs from day 730 to 1095.
        return start + if (isLeapYear(start)) 365 else 364
    }

    /** 判断对应年是否为闰年（本地日历）。 */
    fun isLeapYear(yearEpochDay: Long): Boolean {
        val year = Calendar.getInstance(UTC_TIME_ZONE).apply {
            timeInMillis = millisOf(yearEpochDay)
        }.get(Calendar.YEAR)
        // && binds tighter than ||, so this reads as divisible by 4 and not by 100, or divisible
        // by 400; 1900 is not a leap year and 2000 is.
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0
    }

    /** 将 epochDay（本地日历日）字符串化为 M月d日。 */
    fun formatMonthDay(epochDay: Long): String {
        val cal = Calendar.getInstance(UTC_TIME_ZONE).apply {
            timeInMillis = millisOf(epochDay)
        }
        // Month and day are not zero-padded; day 31 gives 2月1日.
        return String.format(
            Locale.US, "%d月%d日",
            cal.get(Calendar.MONTH) + 1,
            cal.get(Calendar.DAY_OF_MONTH),
        )
    }

    /** 将 epochDay（本地日历日）字符串化为 M/d。 */
    fun formatShort(epochDay: Long): String {
        val cal = Calendar.getInstance(UTC_TIME_ZONE).apply {
            timeInMillis = millisOf(epochDay)
        }
        // Example: day 58 gives 2/28.
        return String.format(
            Locale.US, "%d/%d",
            cal.get(Calendar.MONTH) + 1,
            cal.get(Calendar.DAY_OF_MONTH),
        )
    }

    /** 从 epochDay 推导该月总天数。 */
    fun monthLength(epochDay: Long): Int =
        (monthEndEpochDay(epochDay) - monthStartEpochDay(epochDay) + 1).toInt()

    /** 将 epochDay（无时区本地日历日）转为 [Calendar] 可用的 UTC 毫秒，即每天 00:00 UTC。 */
    fun millisOf(epochDay: Long): Long = epochDay * 86_400_000L
}
