/*
 * Defines five fixed breathing protocols as phase sequences with a default round count. They are
 * exposed as one ordered list for lookup by id, and one round's length is the sum of its phase
 * seconds. Multiplying that by defaultRounds gives a session length: restore446 is 4+4+6 = 14 s
 * per round, so six rounds take 84 s.
 */
package com.fendenia.sportdiary.data.yue

/**
 * 内置呼吸协议。
 */
object BreathCatalog {

    val restore446 = BreathProtocol(
        id = "restore_446",
        title = "恢复 4-4-6",
        subtitle = "吸 4 · 停 4 · 呼 6",
        phases = listOf(
            BreathPhaseSpec("inhale", 4, "吸气"),
            BreathPhaseSpec("hold1", 4, "停留"),
            BreathPhaseSpec("exhale", 6, "呼气")
        ),
        defaultRounds = 6
    )

    /**
     * One round is 4+7+8 = 19 s, so the four default rounds last 76 s.
     */
    val sleep478 = BreathProtocol(
        id = "sleep_478",
        title = "入睡 4-7-8",
        subtitle = "吸 4 · 停 7 · 呼 8",
        phases = listOf(
            BreathPhaseSpec("inhale", 4, "吸气"),
            BreathPhaseSpec("hold1", 7, "停留"),
            BreathPhaseSpec("exhale", 8, "呼气")
        ),
        defaultRounds = 4
    )

    val box4444 = BreathProtocol(
        id = "box_4444",
        title = "方盒 4-4-4-4",
        subtitle = "吸 · 停 · 呼 · 停",
        phases = listOf(
            BreathPhaseSpec("inhale", 4, "吸气"),
            BreathPhaseSpec("hold1", 4, "停留"),
            BreathPhaseSpec("exhale", 4, "呼气"),
            BreathPhaseSpec("hold2", 4, "停留")
        ),
        defaultRounds = 6
    )

    val resonance66 = BreathProtocol(
        id = "resonance_66",
        title = "共振 6-6",
        subtitle = "约 5 次/分钟",
        phases = listOf(
            BreathPhaseSpec("inhale", 6, "吸气"),
            BreathPhaseSpec("exhale", 6, "呼气")
        ),
        defaultRounds = 8
    )

    /**
     * Two consecutive phases share the kind "inhale", so kind does not identify a phase uniquely
     * within a protocol.
     */
    val physiologicalSigh = BreathProtocol(
        id = "phys_sigh",
        title = "生理叹息",
        subtitle = "双吸 + 长呼",
        phases = listOf(
            BreathPhaseSpec("inhale", 2, "吸气"),
            BreathPhaseSpec("inhale", 1, "再吸一口"),
            BreathPhaseSpec("exhale", 6, "长呼")
        ),
        defaultRounds = 3
    )

    fun builtIn(): List<BreathProtocol> =
        listOf(restore446, sleep478, box4444, resonance66, physiologicalSigh)

    /**
     * Returns null for any id that is not one of the five built-in protocols.
     */
    fun byId(id: String): BreathProtocol? = builtIn().firstOrNull { it.id == id }

    /** 一个周期总时长（秒） */
    fun roundSeconds(protocol: BreathProtocol): Int = protocol.phases.sumOf { it.seconds }
}
