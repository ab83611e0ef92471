/*
 * Chooses a breathing protocol from the clock hour and the latest feel entry, and counts feel
 * entries logged from breathing.
 */
package com.fendenia.sportdiary.data.yue

import java.time.LocalDateTime

/**
 * 夜间规划：根据当前时刻与最近一次体感推荐呼吸方案。
 */
object BreathPlanner {

    fun recommendProtocol(
        hour: Int = LocalDateTime.now().hour,
        latestFeel: FeelEntry? = FeelStore.latest(),
    ): BreathProtocol {
        val sleepiness = latestFeel?.sleepiness ?: 3
        val tags = latestFeel?.tags.orEmpty()
        val feel = latestFeel?.feel ?: "ok"
        // With no entry, sleepiness is 3, so only hour 23 or later selects sleep478. This lateness
        // check wins over a hard feel or any tags.
        val veryLate = hour >= 23 || sleepiness >= 4

        if (veryLate) return BreathCatalog.sleep478
        if (feel == "hard" || tags.contains("加班") || tags.contains("失眠")) {
            return BreathCatalog.box4444
        }
        return BreathCatalog.restore446
    }

    fun legacyRoundCount(feels: List<FeelEntry> = FeelStore.all()): Int =
        feels.count { it.source == "breath" }
}
