/*
 * Stores FeelEntry records as one JSON array string in MMKV through Gson, and derives totals,
 * streaks and weekly figures from them. Each entry query calls all(), which parses the whole array
 * and fixes out-of-range or null fields. add and remove read, change and rewrite the full array.
 * The weekly goal lives under its own key, clamped to 1..14 on both read and write.
 */
package com.fendenia.sportdiary.data.yue

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fendenia.sportdiary.util.MMKVStore
import java.time.LocalDate
import java.util.UUID

/**
 * 本地存储 —— MMKV + Gson。
 * 同时管"本周目标次数"。
 */
object FeelStore {
    private const val KEY = "yue_feels_v1"
    private const val GOAL = "yue_week_goal"
    private val gson = Gson()

    fun all(): List<FeelEntry> {
        val json = MMKVStore.getString(KEY, "[]")
        val type = object : TypeToken<List<FeelEntry>>() {}.type
        // Gson 反序列化绕过 Kotlin 默认值 → 旧记录里 energy/sleepiness 可能越界(如 0),regions/tags 可能是 null,归一兜底
        return (gson.fromJson<List<FeelEntry>>(json, type) ?: emptyList()).map { e ->
            @Suppress("SENSELESS_COMPARISON")
            e.copy(
                energy = if (e.energy in 1..5) e.energy else 3,
                sleepiness = if (e.sleepiness in 1..5) e.sleepiness else 3,
                regions = e.regions ?: emptyMap(),
                tags = e.tags ?: emptyList(),
            )
        }
    }

    fun add(entry: FeelEntry) {
        // Prepends, so the array runs most recently added first, which latest() relies on.
        MMKVStore.putString(KEY, gson.toJson(listOf(entry) + all()))
    }

    fun remove(id: String) {
        MMKVStore.putString(KEY, gson.toJson(all().filter { it.id != id }))
    }

    fun clear() = MMKVStore.putString(KEY, "[]")

    fun newId(): String = UUID.randomUUID().toString()

    fun goal(): Int = MMKVStore.getInt(GOAL, 3).coerceIn(1, 14)
    fun setGoal(v: Int) = MMKVStore.putInt(GOAL, v.coerceIn(1, 14))

    fun today(): String = LocalDate.now().toString()
    /**
     * dayOfWeek.value is 1 for Monday through 7 for Sunday, so on a Wednesday it subtracts 2 days
     * and returns that week's Monday.
     */
    fun weekStart(): String =
        LocalDate.now().minusDays((LocalDate.now().dayOfWeek.value - 1).toLong()).toString()

    /** 本周(周一至今)已修次数 */
    fun weekCount(): Int {
        val ws = weekStart()
        // Compares ISO date strings, which sort like the dates they hold, so >= keeps entries
        // dated on or after Monday.
        return all().count { it.date >= ws }
    }

    // —— 聚合(累计 / 坚持 / 本周紧绷)——
    fun totalMinutes(): Int = all().sumOf { it.minutes }

    /** 连续记录天数(今天没记就从昨天起算) */
    fun nightStreak(): Int {
        val days = all().map { it.date }.toSet()
        var d = LocalDate.now()
        if (d.toString() !in days) d = d.minusDays(1)
        var s = 0
        while (d.toString() in days) { s++; d = d.minusDays(1) }
        return s
    }

    /** 本周各部位平均紧绷(只计紧绷值大于 0 的记录) */
    fun weekRegionTightness(): Map<String, Double> {
        val ws = weekStart()
        val recent = all().filter { it.date >= ws }
        if (recent.isEmpty()) return emptyMap()
        val sum = mutableMapOf<String, Int>(); val cnt = mutableMapOf<String, Int>()
        recent.forEach { e -> e.regions.forEach { (k, v) -> if (v > 0) { sum[k] = (sum[k] ?: 0) + v; cnt[k] = (cnt[k] ?: 0) + 1 } } }
        // Example: regions {neck:2} and {neck:4, back:0} give neck sum 6 over count 2, so 3.0;
        // back is dropped because 0 is not counted.
        return sum.mapValues { it.value.toDouble() / (cnt[it.key] ?: 1) }
    }

    /** 最近一条 */
    fun latest(): FeelEntry? = all().firstOrNull()
}

/**
 * Any code not listed falls back to the else word.
 */
fun feelWord(code: String): String = when (code) {
    "energetic" -> "充沛"
    "steady" -> "稳态"
    "easy" -> "轻松"
    "hard" -> "偏累"
    "sore" -> "微酸"
    "light" -> "轻快"
    "tight" -> "偏紧"
    "tired" -> "疲劳"
    else -> "刚好"
}
