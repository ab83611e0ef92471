/*
 * Persists breathing sessions, breath-hold tests and one custom beat pattern as Gson JSON strings
 * in MMKVStore. It derives totals, weekly sums and a streak from them. Each list is read whole,
 * prepended to and rewritten, so the newest entries come first. Lifetime totals and the streak
 * also fold in feel entries whose source is "breath", while weekly sums use sessions only.
 */
package com.fendenia.sportdiary.data.yue

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fendenia.sportdiary.util.MMKVStore
import java.time.LocalDate
import java.util.UUID

/**
 * 呼吸课存储：单次会话、屏息测试与自定义拍数（体感库见 [FeelStore]）。
 */
object BreathStore {

    private const val SESSIONS = "yue_breath_sessions_v1"
    private const val HOLD_TESTS = "yue_hold_tests_v1"
    private const val CUSTOM = "yue_breath_custom_v1"

    private val gson = Gson()

    fun newId(): String = UUID.randomUUID().toString()

    // region Sessions

    fun sessions(): List<BreathSession> {
        val json = MMKVStore.getString(SESSIONS, "[]")
        val type = object : TypeToken<List<BreathSession>>() {}.type
        return gson.fromJson(json, type) ?: emptyList()
    }

    fun addSession(session: BreathSession) {
        // Prepends with no cap, unlike hold tests, and rewrites the whole list.
        MMKVStore.putString(SESSIONS, gson.toJson(listOf(session) + sessions()))
    }

    fun completedSessions(): List<BreathSession> = sessions().filter { it.completed }

    fun totalRounds(): Int =
        completedSessions().sumOf { it.roundsCompleted } + BreathPlanner.legacyRoundCount()

    /**
     * Each session's seconds round up to whole minutes, so 61 s counts as 2. Feel entries add
     * their minutes field unchanged.
     */
    fun totalMinutes(): Int =
        completedSessions().sumOf { (it.elapsedSeconds + 59) / 60 } +
            FeelStore.all().filter { it.source == "breath" }.sumOf { it.minutes }

    fun weekStart(): String {
        val today = LocalDate.now()
        // dayOfWeek.value runs from 1 for Monday to 7 for Sunday, so a Sunday steps back 6 days to
        // that week's Monday.
        val monday = today.minusDays((today.dayOfWeek.value - 1).toLong())
        return monday.toString()
    }

    fun weekCompletedRounds(): Int {
        val start = weekStart()
        // Compares ISO yyyy-MM-dd strings, which sort like dates, so session dates must use that
        // form.
        return completedSessions()
            .filter { it.date >= start }
            .sumOf { it.roundsCompleted }
    }

    fun weekMinutes(): Int {
        val start = weekStart()
        return completedSessions()
            .filter { it.date >= start }
            .sumOf { (it.elapsedSeconds + 59) / 60 }
    }

    fun breathNightStreak(): Int {
        val dates = completedSessions().map { it.date }.toSet() +
            FeelStore.all().filter { it.source == "breath" }.map { it.date }.toSet()
        var day = LocalDate.now()
        // A missing entry for today does not break the streak, because counting then starts from
        // yesterday. For example, entries yesterday and the day before give 2.
        if (!dates.contains(day.toString())) {
            day = day.minusDays(1)
        }
        var n = 0
        while (dates.contains(day.toString())) {
            n++
            day = day.minusDays(1)
        }
        return n
    }

    // endregion

    // region Hold tests

    fun holdTests(): List<BreathHoldTest> {
        val json = MMKVStore.getString(HOLD_TESTS, "[]")
        val type = object : TypeToken<List<BreathHoldTest>>() {}.type
        return gson.fromJson(json, type) ?: emptyList()
    }

    fun addHoldTest(seconds: Int) {
        val entry = BreathHoldTest(
            id = newId(),
            date = FeelStore.today(),
            seconds = seconds.coerceIn(1, 180),
        )
        // Keeps the newest 50 tests: the new entry plus at most 49 earlier ones.
        MMKVStore.putString(HOLD_TESTS, gson.toJson(listOf(entry) + holdTests().take(49)))
    }

    // endregion

    // region Custom pattern

    fun customPattern(): BreathCustomPattern {
        val json = MMKVStore.getString(CUSTOM, "")
        val type = object : TypeToken<BreathCustomPattern>() {}.type
        return gson.fromJson(json, type) ?: BreathCustomPattern()
    }

    fun saveCustom(pattern: BreathCustomPattern) {
        MMKVStore.putString(CUSTOM, gson.toJson(pattern))
    }

    fun customProtocol(): BreathProtocol? {
        val p = customPattern()
        // Only positive beat counts become phases, in inhale, hold, exhale, hold order. The
        // subtitle lists their seconds, for example "4 · 7 · 8".
        val phases = buildList {
            if (p.inhale > 0) add(BreathPhaseSpec("inhale", p.inhale, "吸气"))
            if (p.hold1 > 0) add(BreathPhaseSpec("hold1", p.hold1, "停留"))
            if (p.exhale > 0) add(BreathPhaseSpec("exhale", p.exhale, "呼气"))
            if (p.hold2 > 0) add(BreathPhaseSpec("hold2", p.hold2, "停留"))
        }
        if (phases.isEmpty()) return null
        return BreathProtocol(
            id = "custom",
            title = "我的拍数",
            subtitle = phases.joinToString(" · ") { it.seconds.toString() },
            phases = phases,
            defaultRounds = p.rounds.coerceIn(1, 20),
        )
    }

    // endregion

    fun clearSessionsAndTests() {
        MMKVStore.putString(SESSIONS, "[]")
        MMKVStore.putString(HOLD_TESTS, "[]")
    }

    fun clearAll() {
        clearSessionsAndTests()
        // An empty string parses to null in Gson, so customPattern falls back to a default
        // BreathCustomPattern.
        MMKVStore.putString(CUSTOM, "")
    }
}
