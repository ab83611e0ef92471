/*
 * Turns raw baseline test numbers into item scores, an averaged total, a fitness level and
 * weak-point tags, then compares two assessments and drafts a seven-day plan. buildAssessment is
 * the entry point: it looks each input up in BaselineCatalog, scores it with scoreItem, averages
 * the scores, and passes the average to evaluateLevel and the results to extractWeakPointTags.
 * compareRetest and buildSuggestedWeekDays take assessments built that way. The object holds no
 * state and reads only the catalog.
 */
package com.fendenia.sportdiary.data.workbook

import java.time.LocalDate
import kotlin.math.roundToInt

object BaselineCalculator {

    /**
     * Maps a raw value onto a scale piecewise-linearly across the three benchmarks: below basic
     * gives 5–49, basic to intermediate 50–75, intermediate to strong 75–95, and at or above
     * strong 95–100. With push_up benchmarks 12/22/35, a value of 17 gives 50 + 5/10 × 25 = 62.5,
     * which rounds to 63.
     */
    fun scoreItem(spec: BaselineItemSpec, value: Int): Int {
        if (value <= 0) return 0
        // The coercions force basic to be at least 1 and the benchmarks to rise strictly, so no
        // band divides by zero even with a misconfigured spec.
        val basic = spec.benchmarkBasic.coerceAtLeast(1)
        val inter = spec.benchmarkIntermediate.coerceAtLeast(basic + 1)
        val strong = spec.benchmarkStrong.coerceAtLeast(inter + 1)

        // In the last branch, each further strong-sized step past strong adds 10 points, clamped
        // to 100; plank at 150 s scores 95 and at 225 s scores 100.
        return when {
            // The floor of 5 lets a tiny nonzero value still register, and the cap of 49 stops
            // rounding from reaching the next band's 50, as with basic 200 and value 199 (49.75).
            value < basic -> ((value.toFloat() / basic) * 50f).roundToInt().coerceIn(5, 49)
            value < inter -> (50f + ((value - basic).toFloat() / (inter - basic)) * 25f).roundToInt()
            value < strong -> (75f + ((value - inter).toFloat() / (strong - inter)) * 20f).roundToInt()
            else -> (95f + ((value - strong).toFloat() / strong) * 10f).roundToInt().coerceIn(95, 100)
        }
    }

    /**
     * Checked from high to low: 85 and up is STRONG, 68–84 INTERMEDIATE, 45–67 BASIC, and below 45
     * BEGINNER.
     */
    fun evaluateLevel(totalScore: Int): FitnessLevel = when {
        totalScore >= 85 -> FitnessLevel.STRONG
        totalScore >= 68 -> FitnessLevel.INTERMEDIATE
        totalScore >= 45 -> FitnessLevel.BASIC
        else -> FitnessLevel.BEGINNER
    }

    /**
     * Returns up to three distinct tags of items scoring under 65, weakest first. If none qualify,
     * it returns one prioritized tag for the lowest item when that item is below 90, and otherwise
     * a balanced-fitness message. Items whose id is not in the catalog give no tag.
     */
    fun extractWeakPointTags(results: List<BaselineItemResult>): List<String> {
        if (results.isEmpty()) return emptyList()
        val sorted = results.sortedBy { it.score }
        val weak = sorted.filter { it.score < 65 }
        val tags = weak.mapNotNull {
            BaselineCatalog.byId(it.itemId)?.weakPointTag
        }.distinct()
        // distinct keeps the first occurrence, so the ascending score order survives the
        // de-duplication.
        if (tags.isNotEmpty()) return tags.take(3)
        val lowest = sorted.firstOrNull()
        if (lowest != null && lowest.score < 90) {
            val tag = BaselineCatalog.byId(lowest.itemId)?.weakPointTag
            if (tag != null) return listOf("优先提升：$tag")
        }
        // Also reached when the lowest item is under 90 but its id has no catalog entry.
        return listOf("整体体能均衡良好")
    }

    fun buildAssessment(
        id: String,
        inputs: List<Pair<String, Int>>,
        date: String,
        note: String?,
        workbookId: String?,
        previousAssessmentId: String?,
        createdAt: Long = System.currentTimeMillis()
    ): BaselineAssessment {
        // Inputs with unknown ids are dropped. A duplicate id yields a second result that also
        // counts in the average.
        val results = inputs.mapNotNull { (itemId, value) ->
            val spec = BaselineCatalog.byId(itemId) ?: return@mapNotNull null
            BaselineItemResult(
                itemId = spec.id,
                itemName = spec.name,
                category = spec.category,
                value = value,
                unitSuffix = spec.unit.suffix,
                score = scoreItem(spec, value)
            )
        }
        // Mean of the item scores, rounded half up; scores 63, 80 and 40 give 183 / 3 = 61, which
        // is BASIC. With no known items the total is 0, giving BEGINNER and an empty tag list.
        val total = if (results.isEmpty()) 0 else (results.sumOf { it.score }.toFloat() / results.size).roundToInt()
        val level = evaluateLevel(total)
        // A note that is blank after trimming is stored as null.
        return BaselineAssessment(
            id = id,
            date = date,
            createdAt = createdAt,
            items = results,
            totalScore = total,
            level = level,
            weakPointTags = extractWeakPointTags(results),
            note = note?.trim()?.takeIf { it.isNotBlank() },
            workbookId = workbookId,
            previousAssessmentId = previousAssessmentId
        )
    }

    /**
     * Pairs items by itemId. Current items missing from previous are skipped, and items only in
     * previous are ignored. Item deltas are raw value differences, while scoreDelta is the
     * difference of total scores. If previous repeats an itemId, associateBy keeps the last one.
     */
    fun compareRetest(
        current: BaselineAssessment,
        previous: BaselineAssessment
    ): RetestComparison {
        val prevByItem = previous.items.associateBy { it.itemId }
        val deltas = current.items.mapNotNull { cur ->
            val prev = prevByItem[cur.itemId] ?: return@mapNotNull null
            RetestItemDelta(
                itemId = cur.itemId,
                itemName = cur.itemName,
                unitSuffix = cur.unitSuffix,
                previousValue = prev.value,
                currentValue = cur.value,
                delta = cur.value - prev.value
            )
        }
        return RetestComparison(
            current = current,
            previous = previous,
            scoreDelta = current.totalScore - previous.totalScore,
            itemDeltas = deltas
        )
    }

    /**
     * Takes the two lowest-scoring items as the focus, or push_up and plank when the assessment is
     * null or none of its ids are in the catalog. Days 1 and 4 train the focus items, day 2 the
     * first two mixed specs, and day 5 all three mixed specs. Days 3, 6 and 7 are rest days with
     * no exercises.
     */
    fun buildSuggestedWeekDays(assessment: BaselineAssessment?): List<DayTrainingPlan> {
        val weakItemIds = assessment?.items
            ?.sortedBy { it.score }
            ?.take(2)
            ?.map { it.itemId }
            ?: emptyList()
        val weakSpecs = weakItemIds.mapNotNull { BaselineCatalog.byId(it) }
        val fallbackSpecs = listOfNotNull(
            BaselineCatalog.byId("push_up"),
            BaselineCatalog.byId("plank")
        )
        val focusSpecs = weakSpecs.ifEmpty { fallbackSpecs }

        fun makeTargets(
            specs: List<BaselineItemSpec>,
            multiplier: Int = 1
        ): List<WorkbookExerciseTarget> {
            // The index in id keeps ids distinct within one day's list.
            return specs.mapIndexed { index, spec ->
                val reps = (spec.suggestedReps * multiplier).coerceAtLeast(1)
                // Every call here uses the default multiplier of 1, so targetReps equals
                // suggestedReps, with a floor of 1.
                WorkbookExerciseTarget(
                    id = "sug_${spec.id}_$index",
                    name = spec.suggestedExerciseName,
                    targetSets = spec.suggestedSets,
                    targetReps = reps,
                    unitSuffix = spec.unit.suffix
                )
            }
        }

        val mixedCoreSpecs = listOfNotNull(
            BaselineCatalog.byId("squat"),
            BaselineCatalog.byId("plank"),
            BaselineCatalog.byId("jumping_jack")
        )

        return (1..7).map { day ->
            when (day) {
                1 -> DayTrainingPlan(day, BaselineCatalog.dayLabel(day), isRestDay = false,
                    focusTitle = "薄弱项专项巩固", exercises = makeTargets(focusSpecs))
                2 -> DayTrainingPlan(day, BaselineCatalog.dayLabel(day), isRestDay = false,
                    focusTitle = "下肢与核心稳定", exercises = makeTargets(mixedCoreSpecs.take(2)))
                3 -> DayTrainingPlan(day, BaselineCatalog.dayLabel(day), isRestDay = true,
                    focusTitle = "拉伸与呼吸恢复日", exercises = emptyList())
                4 -> DayTrainingPlan(day, BaselineCatalog.dayLabel(day), isRestDay = false,
                    focusTitle = "薄弱项强化巩固", exercises = makeTargets(focusSpecs))
                5 -> DayTrainingPlan(day, BaselineCatalog.dayLabel(day), isRestDay = false,
                    focusTitle = "全身心肺循环", exercises = makeTargets(mixedCoreSpecs))
                6 -> DayTrainingPlan(day, BaselineCatalog.dayLabel(day), isRestDay = true,
                    focusTitle = "主动放松日", exercises = emptyList())
                else -> DayTrainingPlan(day, BaselineCatalog.dayLabel(day), isRestDay = true,
                    focusTitle = "休整与复测准备", exercises = emptyList())
            }
        }
    }

    /**
     * LocalDate.now uses the system default time zone and prints in ISO yyyy-MM-dd form.
     */
    fun todayString(): String = LocalDate.now().toString()
}
