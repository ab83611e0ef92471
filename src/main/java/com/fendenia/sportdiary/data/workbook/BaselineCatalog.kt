/*
 * Holds the fixed data the calculator scores against: five baseline test items with benchmarks,
 * weak-point tags and suggested drills, plus a built-in exercise library and weekday labels. byId
 * is the lookup BaselineCalculator uses to turn an item id into its spec. dayLabel and
 * emptyWeekDays give the seven-day shape that weekly plans follow. All values are read-only lists
 * built once in this object.
 */
package com.fendenia.sportdiary.data.workbook

import java.time.DayOfWeek

object BaselineCatalog {
    /**
     * Ids must stay unique because byId returns the first match, and BaselineCalculator refers to
     * push_up, squat, plank and jumping_jack by literal id. For SECONDS items, suggestedReps is a
     * hold or work duration in seconds, copied into targetReps with the unit suffix.
     */
    val items: List<BaselineItemSpec> = listOf(
        BaselineItemSpec(
            id = "push_up",
            name = "俯卧撑次数",
            category = "上肢推力",
            unit = BaselineUnit.REPS,
            weakPointTag = "上肢推力待加强",
            benchmarkBasic = 12,
            benchmarkIntermediate = 22,
            benchmarkStrong = 35,
            hint = "标准俯卧撑连续完成最大次数",
            suggestedExerciseName = "标准/上斜俯卧撑",
            suggestedSets = 3,
            suggestedReps = 12
        ),
        BaselineItemSpec(
            id = "squat",
            name = "深蹲次数",
            category = "下肢肌耐力",
            unit = BaselineUnit.REPS,
            weakPointTag = "下肢耐力待加强",
            benchmarkBasic = 20,
            benchmarkIntermediate = 35,
            benchmarkStrong = 50,
            hint = "徒手标准深蹲连续完成次数",
            suggestedExerciseName = "徒手标准深蹲",
            suggestedSets = 4,
            suggestedReps = 18
        ),
        BaselineItemSpec(
            id = "plank",
            name = "平板支撑秒数",
            category = "核心稳定",
            unit = BaselineUnit.SECONDS,
            weakPointTag = "核心耐力偏弱",
            benchmarkBasic = 45,
            benchmarkIntermediate = 90,
            benchmarkStrong = 150,
            hint = "核心收紧保持稳定支撑的最长秒数",
            suggestedExerciseName = "标准平板支撑",
            suggestedSets = 3,
            suggestedReps = 45
        ),
        BaselineItemSpec(
            id = "shuttle_run",
            name = "折返耐力秒数",
            category = "心肺敏捷",
            unit = BaselineUnit.SECONDS,
            weakPointTag = "敏捷耐力待提升",
            benchmarkBasic = 40,
            benchmarkIntermediate = 65,
            benchmarkStrong = 95,
            hint = "原地高抬腿或折返持续耐力秒数",
            suggestedExerciseName = "高抬腿间歇冲刺",
            suggestedSets = 4,
            suggestedReps = 35
        ),
        BaselineItemSpec(
            id = "jumping_jack",
            name = "开合跳次数",
            category = "有氧心肺",
            unit = BaselineUnit.REPS,
            weakPointTag = "有氧心肺待加强",
            benchmarkBasic = 30,
            benchmarkIntermediate = 50,
            benchmarkStrong = 75,
            hint = "节奏均匀连续完成开合跳次数",
            suggestedExerciseName = "节奏开合跳",
            suggestedSets = 3,
            suggestedReps = 35
        )
    )

    /**
     * The ex_ prefix keeps these ids apart from the sug_-prefixed targets that BaselineCalculator
     * generates.
     */
    val builtInExerciseLibrary: List<WorkbookExerciseTarget> = listOf(
        WorkbookExerciseTarget("ex_pushup", "标准俯卧撑", 3, 12, "次"),
        WorkbookExerciseTarget("ex_squat", "徒手深蹲", 4, 18, "次"),
        WorkbookExerciseTarget("ex_plank", "平板支撑", 3, 45, "秒"),
        WorkbookExerciseTarget("ex_lunge", "箭步蹲交替", 3, 16, "次"),
        WorkbookExerciseTarget("ex_glute_bridge", "臀桥静态/动态", 3, 15, "次"),
        WorkbookExerciseTarget("ex_jumping_jack", "开合跳激活", 3, 35, "次"),
        WorkbookExerciseTarget("ex_mountain_climber", "登山跑", 3, 30, "秒"),
        WorkbookExerciseTarget("ex_superman", "俯卧背伸展", 3, 15, "次")
    )

    /**
     * Linear scan returning null for an unknown id. Callers drop or skip such ids rather than
     * failing.
     */
    fun byId(id: String): BaselineItemSpec? = items.firstOrNull { it.id == id }

    /**
     * Follows java.time numbering, with Monday = 1 through Sunday = 7. Any other number, such as 0
     * or 8, also falls to the else branch and is labelled Sunday.
     */
    fun dayLabel(dayOfWeek: Int): String = when (dayOfWeek) {
        DayOfWeek.MONDAY.value -> "周一"
        DayOfWeek.TUESDAY.value -> "周二"
        DayOfWeek.WEDNESDAY.value -> "周三"
        DayOfWeek.THURSDAY.value -> "周四"
        DayOfWeek.FRIDAY.value -> "周五"
        DayOfWeek.SATURDAY.value -> "周六"
        else -> "周日"
    }

    /**
     * Days 3, 6 and 7 are rest days, the same ones buildSuggestedWeekDays rests on, but every day
     * here starts with no exercises.
     */
    fun emptyWeekDays(): List<DayTrainingPlan> = (1..7).map { day ->
        DayTrainingPlan(
            dayOfWeek = day,
            dayLabel = dayLabel(day),
            isRestDay = day == 3 || day == 6 || day == 7,
            focusTitle = if (day == 3 || day == 6 || day == 7) "主动恢复休息" else "综合体能训练",
            exercises = emptyList()
        )
    }
}
