/*
 * Derives diary figures from a list of TrainingRecord values and a UserProfile: weekly and daily
 * totals, streaks, training suggestions, stair plans, filtering and sorting, and chart statistics
 * per calendar period. The object holds no mutable state, and every function takes the records
 * and, where dates matter, an explicit "today" or anchor epoch day, so results depend only on
 * their arguments. Several functions build on others: weeklyGoal on weeklyFloors, suggestPlan on
 * recentLoad, suggestedNextFloors on reviewStats, statsSummary and modeDistribution on
 * statsBuckets, and many on estimateCalories. Some figures count only checked records while others
 * take any record with positive floors, so that filter differs from function to function.
 */
package com.fendenia.sportdiary.data.train

import java.util.Locale
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * Pure calculator helpers for the stair-climbing diary.
 */
object TrainingCalculator {
    /**
     * Looked up in the WEEK branch of statsBuckets by DateUtils.dayOfWeek, so that index must fall
     * in 0..6 or the lookup throws.
     */
    val WEEKDAY_LABELS = listOf("一", "二", "三", "四", "五", "六", "日")
    const val MODE_FREE = "自由训练"
    /**
     * Reference pace that turns suggested floors into minutes and sets the fitness-level
     * thresholds; for example 10 floors × 18 / 60 = 3 minutes.
     */
    const val SECONDS_PER_FLOOR = 18.0
    const val LANDMARK_TARGET_METERS = 100
    /**
     * Caps the last day that statsSummary and modeDistribution count, as min(today, anchor + 366).
     */
    const val MAX_FUTURE_DAYS = 366L
    /**
     * Multiplied by SECONDS_PER_FLOOR these give 16.2 and 14.4, so whole-second paces of 14 or
     * less are skilled, 15–16 improving and 17 or more beginner.
     */
    const val FAST_IMPROVING_RATIO = 0.9
    const val FAST_SKILLED_RATIO = 0.8
    const val PREFERRED_TRIP_FLOORS = 10
    const val DEFAULT_SUGGEST_FLOORS = 10
    const val MIN_SUGGEST_FLOORS = 5
    const val DEFAULT_TRIP_FLOORS = 10
    const val DEFAULT_ROUND_TRIPS = 3
    const val DEFAULT_SETS = 1
    const val DEFAULT_SUGGEST_MINUTES = 3
    const val DEFAULT_AVG_FLOORS_PER_SESSION = 10
    /**
     * These bounds are applied by stairPlan, so every StairPlan built through it stays within
     * them.
     */
    const val MIN_TRIP_FLOORS = 1
    const val MAX_TRIP_FLOORS = 200
    const val MIN_ROUND_TRIPS = 1
    const val MAX_ROUND_TRIPS = 20
    const val MIN_SETS = 1
    const val MAX_SETS = 10

    /**
     * Sums checked records from the week's start up to today; clamping the end to today leaves out
     * later dates in the same week.
     */
    fun weeklyFloors(records: List<TrainingRecord>, todayEpochDay: Long): Int {
        val weekStart = DateUtils.weekStartEpochDay(todayEpochDay)
        val weekEnd = min(weekStart + 6, todayEpochDay)
        return records.filter { it.checked && it.dateEpochDay in weekStart..weekEnd }.sumOf { it.floors }
    }

    /**
     * Only days with a checked record of positive floors count. If today has none, counting starts
     * from yesterday, so an unfinished today does not reset the streak: with completed days 8, 9
     * and 10, today 11 gives 3, and today 12 gives 0.
     */
    fun streakDays(records: List<TrainingRecord>, todayEpochDay: Long): Int {
        val completedDays = records
            .filter { it.checked && it.floors > 0 }
            .map { it.dateEpochDay }
            .toSet()
        if (completedDays.isEmpty()) {
            return 0
        }
        var cursor = todayEpochDay
        if (!completedDays.contains(cursor)) {
            cursor -= 1
        }
        var streak = 0
        while (completedDays.contains(cursor)) {
            streak += 1
            cursor -= 1
        }
        return streak
    }

    /**
     * Counts every record with positive floors, checked or not.
     */
    fun totalSessions(records: List<TrainingRecord>): Int = records.count { it.floors > 0 }

    /**
     * Includes unchecked records; days whose floors sum to zero or less are dropped from the map.
     */
    fun floorsByDay(records: List<TrainingRecord>): Map<Long, Int> {
        return records
            .groupBy { it.dateEpochDay }
            .mapValues { (_, dayRecords) -> dayRecords.sumOf { it.floors } }
            .filterValues { it > 0 }
    }

    /**
     * Same as floorsByDay but only checked records are summed.
     */
    fun checkedFloorsByDay(records: List<TrainingRecord>): Map<Long, Int> {
        return records
            .filter { it.checked }
            .groupBy { it.dateEpochDay }
            .mapValues { (_, dayRecords) -> dayRecords.sumOf { it.floors } }
            .filterValues { it > 0 }
    }

    /**
     * Remaining floors never go below zero. The average per session comes from the last 14 days
     * (today−13..today) of records with positive floors, checked or not, truncated and at least 1,
     * so the division cannot be by zero. Example: goal 100, done 40, remaining 60, recent sessions
     * of 12 and 15 give an average of 13 and ceil(60/13) = 5 sessions; with no recent records the
     * average is 10, giving 6.
     */
    fun weeklyGoal(records: List<TrainingRecord>, profile: UserProfile, todayEpochDay: Long): WeeklyGoal {
        val thisWeekFloors = weeklyFloors(records, todayEpochDay)
        val remainingFloors = (profile.weeklyGoalFloors - thisWeekFloors).coerceAtLeast(0)
        val lastTwoWeeks = records.filter { it.dateEpochDay in (todayEpochDay - 13)..todayEpochDay && it.floors > 0 }
        val avgFloors = if (lastTwoWeeks.isEmpty()) DEFAULT_SUGGEST_FLOORS else {
            (lastTwoWeeks.sumOf { it.floors }.toDouble() / lastTwoWeeks.size).toInt().coerceAtLeast(1)
        }
        val estimateSessions = if (remainingFloors == 0) 0 else {
            ceil(remainingFloors.toDouble() / avgFloors).toInt()
        }
        return WeeklyGoal(
            goalFloors = profile.weeklyGoalFloors,
            doneFloors = thisWeekFloors,
            remainFloors = remainingFloors,
            estimatedSessions = estimateSessions
        )
    }

    /**
     * Only checked records on today are used, and hasRecord depends on floors, so a checked record
     * with zero floors still reports no record.
     */
    fun todayOverview(records: List<TrainingRecord>, profile: UserProfile, todayEpochDay: Long): TodayOverview {
        val todayRecords = records.filter { it.checked && it.isOn(todayEpochDay) }
        val floors = todayRecords.sumOf { it.floors }
        val seconds = todayRecords.sumOf { it.durationSeconds }
        return TodayOverview(
            floors = floors,
            durationSeconds = seconds,
            calories = estimateCalories(floors, profile),
            hasRecord = floors > 0
        )
    }

    /**
     * Mechanical work is mass × height × 9.8 m/s², scaled by four through the division by 0.25,
     * then converted at 4184 joules per kilocalorie. Example: 70 kg, 3 m floors, 10 floors → 30 m
     * → 82,320 J → 19.67 → 20.
     */
    fun estimateCalories(floors: Int, profile: UserProfile): Int {
        if (floors <= 0) return 0
        val verticalMeters = floors * profile.floorHeightM
        val joules = profile.weightKg * verticalMeters * 9.8 / 0.25
        return Math.round(joules / 4184.0).toInt()
    }

    /**
     * Seven days ending today (today−6..today), records with positive floors whether checked or
     * not; the average uses integer division and is 0 with no sessions.
     */
    fun recentLoad(records: List<TrainingRecord>, todayEpochDay: Long): RecentLoad {
        val weekEntries = records.filter { it.dateEpochDay in (todayEpochDay - 6)..todayEpochDay && it.floors > 0 }
        val floors = weekEntries.sumOf { it.floors }
        val sessions = weekEntries.size
        val avg = if (sessions > 0) floors / sessions else 0
        return RecentLoad(sessions, floors, avg)
    }

    /**
     * Sums all records with no date or checked filter; metres are truncated to an integer. The
     * next target is the next multiple of 100 strictly above, so 250 m gives 300 and 300 m gives
     * 400.
     */
    fun virtualLandmark(records: List<TrainingRecord>, profile: UserProfile): VirtualLandmark {
        val totalFloors = records.sumOf { it.floors }
        val totalMeters = (totalFloors * profile.floorHeightM).toInt()
        return VirtualLandmark(
            meters = totalMeters,
            steps = totalFloors * profile.stepsPerFloor,
            nextTargetMeters = (totalMeters / LANDMARK_TARGET_METERS + 1) * LANDMARK_TARGET_METERS
        )
    }

    /**
     * Without any session in the last seven days a fixed default plan is returned.
     */
    fun suggestPlan(records: List<TrainingRecord>, profile: UserProfile, todayEpochDay: Long): TrainingPlan {
        val load = recentLoad(records, todayEpochDay)
        if (load.sessions == 0) {
            return TrainingPlan(
                suggestFloors = DEFAULT_SUGGEST_FLOORS,
                suggestMinutes = DEFAULT_SUGGEST_MINUTES,
                targetFloors = DEFAULT_SUGGEST_FLOORS,
                mode = MODE_FREE,
                advice = "建议从 ${DEFAULT_SUGGEST_FLOORS} 层开始，按自身状态逐步增加。"
            )
        }

        // Rounds the recent average up to a multiple of 5, then clamps it to [5, max(5, weekly
        // goal / 4)]. Example: average 13 → 15, but a goal of 40 caps it at 10; a goal of 0 forces
        // 5.
        val rawSuggest = ceil(load.avgFloorsPerSession / 5.0).toInt() * 5
        val suggest = rawSuggest
            .coerceIn(MIN_SUGGEST_FLOORS, (profile.weeklyGoalFloors / 4).coerceAtLeast(MIN_SUGGEST_FLOORS))
        // At least one minute; 10 floors × 18 s = 180 s → 3 minutes.
        val minutes = max(1, Math.round(suggest * SECONDS_PER_FLOOR / 60.0).toInt())
        return TrainingPlan(
            suggestFloors = suggest,
            suggestMinutes = minutes,
            targetFloors = profile.weeklyGoalFloors,
            mode = MODE_FREE,
            advice = "建议从 ${suggest} 层开始，按自身状态逐步增加。"
        )
    }

    /**
     * Each argument is clamped to its MIN/MAX bounds.
     */
    fun stairPlan(singleTripFloors: Int, roundTrips: Int, sets: Int = DEFAULT_SETS): StairPlan {
        return StairPlan(
            singleTripFloors = singleTripFloors.coerceIn(MIN_TRIP_FLOORS, MAX_TRIP_FLOORS),
            roundTrips = roundTrips.coerceIn(MIN_ROUND_TRIPS, MAX_ROUND_TRIPS),
            sets = sets.coerceIn(MIN_SETS, MAX_SETS)
        )
    }

    /** Auto split: one-trip ≈ min(10, target), round trips so product ≈ target. */
    fun autoSplitPlan(targetFloors: Int, sets: Int = DEFAULT_SETS): StairPlan {
        // A non-positive target falls back to 10 floors × 3 trips.
        if (targetFloors <= 0) return stairPlan(PREFERRED_TRIP_FLOORS, DEFAULT_ROUND_TRIPS, sets)
        val trip = targetFloors.coerceAtMost(PREFERRED_TRIP_FLOORS).coerceAtLeast(MIN_TRIP_FLOORS)
        // Integer division drops the remainder, and stairPlan's round-trip cap still applies:
        // target 25 → 10 × 2 = 20 floors per set, target 7 → 7 × 1, target 350 → 35 trips clamped
        // to 20.
        val trips = (targetFloors / trip).coerceAtLeast(MIN_ROUND_TRIPS)
        return stairPlan(trip, trips, sets)
    }

    /**
     * Counts roundTrips−1 rests inside each set plus sets−1 rests between sets, each restMinutes
     * long. Example: 10 floors × 3 trips × 2 sets at 18 s per floor gives 1080 s of work, plus 5
     * rests of 1 minute = 1380 s.
     */
    fun estimatePlanSeconds(plan: StairPlan, secondsPerFloor: Int, restMinutes: Int): Long {
        val work = plan.totalFloors.toLong() * secondsPerFloor
        val restBetweenTrips = (plan.roundTrips - 1).toLong() * plan.sets
        val restBetweenSets = (plan.sets - 1).toLong()
        return work + (restBetweenTrips + restBetweenSets) * restMinutes * 60L
    }

    /**
     * 关键词（按 “ ” 分词，需全部匹配）+ 时段 + 模式筛选。
     * @param rangeDays 0 表示全部时段；其余为最近 N 天
     */
    fun filterRecords(
        records: List<TrainingRecord>,
        keyword: String,
        rangeDays: Int,
        modeLabel: String?,
        todayEpochDay: Long
    ): List<TrainingRecord> {
        // A range of N days covers today and the N−1 days before it, so 7 gives today−6. There is
        // no upper bound, so records dated after today still pass.
        val startDay = if (rangeDays > 0) todayEpochDay - (rangeDays - 1) else Long.MIN_VALUE
        // Splits on single spaces and drops the empty pieces left by repeated spaces; lowercasing
        // with Locale.ROOT keeps matching independent of the device locale.
        val tokens = keyword.trim().lowercase(Locale.ROOT).split(' ').filter { it.isNotEmpty() }
        return records.filter { r ->
            if (r.dateEpochDay < startDay) return@filter false
            if (modeLabel != null && r.mode != modeLabel) return@filter false
            if (tokens.isEmpty()) return@filter true
            val hay = "${r.mode} ${r.site} ${r.note}".lowercase(Locale.ROOT)
            // Every token must appear as a substring of mode, site or note; a blank keyword skips
            // this check.
            tokens.all { hay.contains(it) }
        }
    }

    fun sortRecords(records: List<TrainingRecord>, sort: RecordSort): List<TrainingRecord> =
        when (sort) {
            // The sort is stable, so records on the same day keep their input order.
            RecordSort.LATEST -> records.sortedByDescending { it.dateEpochDay }
            RecordSort.MOST_FLOORS -> records.sortedWith(
                compareByDescending<TrainingRecord> { it.floors }.thenByDescending { it.dateEpochDay }
            )
            // Records with non-positive floors go last because false sorts before true. The rest
            // sort by ascending seconds per floor, and ties put newer dates first.
            RecordSort.FASTEST -> records.sortedWith(
                compareBy<TrainingRecord> { it.floors <= 0 }
                    .thenBy { r -> if (r.floors > 0) r.durationSeconds.toDouble() / r.floors else Double.MAX_VALUE }
                    .thenByDescending { it.dateEpochDay }
            )
        }

    /**
     * Uses records with positive floors, checked or not; minutes are truncated, and the rounded
     * pace is at least 1, or null when there are no floors.
     */
    fun recordSummary(records: List<TrainingRecord>, profile: UserProfile): RecordSummary {
        val active = records.filter { it.floors > 0 }
        val floors = active.sumOf { it.floors }
        val seconds = active.sumOf { it.durationSeconds }
        return RecordSummary(
            sessions = active.size,
            floors = floors,
            minutes = (seconds / 60).toInt(),
            calories = estimateCalories(floors, profile),
            downSteps = floors * profile.stepsPerFloor,
            avgSecondsPerFloor = if (floors > 0) max(1, Math.round(seconds.toDouble() / floors).toInt()) else null
        )
    }

    fun reviewStats(records: List<TrainingRecord>): ReviewStats {
        val valid = records.filter { it.floors > 0 }
        if (valid.isEmpty()) return ReviewStats(0, null, 0)
        // Fastest is the smallest per-record rounded pace, so it can come from a different record
        // than maxFloors.
        val fastest = valid.minOf { max(1, Math.round(it.durationSeconds.toDouble() / it.floors).toInt()) }
        val maxFloors = valid.maxOf { it.floors }
        // Rounds half up: sessions of 12 and 15 floors average 13.5 → 14.
        val avgFloors = Math.round(valid.sumOf { it.floors }.toDouble() / valid.size).toInt()
        return ReviewStats(maxFloors, fastest, avgFloors)
    }

    /** suggested next-visit floors = ceil(avg/5)*5, rounded up to a multiple of 5. */
    fun suggestedNextFloors(records: List<TrainingRecord>): Int {
        val avg = reviewStats(records).avgFloors
        if (avg <= 0) return DEFAULT_SUGGEST_FLOORS
        // Average 14 → 15, average 15 stays 15; with no valid records the average is 0 and the
        // default of 10 is returned.
        return ceil(avg / 5.0).toInt() * 5
    }

    /**
     * Calendar buckets for [period] anchored at [anchorEpochDay]:
     * - [StatsPeriod.DAY]: 7 consecutive days ending at the anchor (oldest→newest);
     * - [StatsPeriod.WEEK]: the 7 days of the anchor's week;
     * - [StatsPeriod.MONTH]: every day of the anchor's month;
     * - [StatsPeriod.YEAR]: the 12 months of the anchor's year.
     */
    fun statsBuckets(period: StatsPeriod, anchorEpochDay: Long): List<PeriodBucket> = when (period) {
        // Offsets run from 6 down to 0, so the list goes from oldest to newest.
        StatsPeriod.DAY -> (6 downTo 0).map { offset ->
            val epochDay = anchorEpochDay - offset
            PeriodBucket(DateUtils.formatShort(epochDay), epochDay, epochDay)
        }
        StatsPeriod.WEEK -> {
            val monday = DateUtils.weekStartEpochDay(anchorEpochDay)
            (0..6).map { offset ->
                val epochDay = monday + offset
                PeriodBucket(WEEKDAY_LABELS[DateUtils.dayOfWeek(epochDay)], epochDay, epochDay)
            }
        }
        StatsPeriod.MONTH -> {
            val monthStart = DateUtils.monthStartEpochDay(anchorEpochDay)
            (0 until DateUtils.monthLength(anchorEpochDay)).map { offset ->
                val epochDay = monthStart + offset
                PeriodBucket(DateUtils.formatShort(epochDay), epochDay, epochDay)
            }
        }
        StatsPeriod.YEAR -> {
            // start is advanced inside the mapping lambda, so each month begins the day after the
            // previous month's end; this relies on map running over indices in order.
            var start = DateUtils.yearStartEpochDay(anchorEpochDay)
            (0 until 12).map { index ->
                val end = DateUtils.monthEndEpochDay(start)
                val bucket = PeriodBucket(label = "${index + 1}", startEpochDay = start, endEpochDay = end)
                start = end + 1
                bucket
            }
        }
    }

    fun statsSummary(
        records: List<TrainingRecord>,
        profile: UserProfile,
        period: StatsPeriod,
        anchorEpochDay: Long,
        todayEpochDay: Long
    ): StatsSummary {
        val buckets = statsBuckets(period, anchorEpochDay)
        // Each record goes to the first bucket containing its date; index −1 means outside every
        // bucket, and those records are dropped.
        val byBucket = records.filter { it.floors > 0 }.groupBy { r ->
            buckets.indexOfFirst { b -> r.dateEpochDay in b.startEpochDay..b.endEpochDay }
        }.filterKeys { it >= 0 }
        // Days after today are excluded, so future buckets in the period report zero.
        val countedUntil = min(todayEpochDay, anchorEpochDay + MAX_FUTURE_DAYS)
        var sessions = 0
        var totalSeconds = 0L
        var totalCalories = 0
        var activeDays = 0
        val minutesPerBucket = ArrayList<Int>(buckets.size)
        val caloriesPerBucket = ArrayList<Int>(buckets.size)
        buckets.indices.forEach { index ->
            val rows = byBucket[index].orEmpty().filter { it.dateEpochDay <= countedUntil }
            val floors = rows.sumOf { it.floors }
            val calories = estimateCalories(floors, profile)
            val seconds = rows.sumOf { it.durationSeconds }
            // Minutes are truncated per bucket, so the bucket minutes can add up to less than the
            // total seconds divided by 60.
            minutesPerBucket += (seconds / 60).toInt()
            caloriesPerBucket += calories
            // Counts buckets with records, not distinct days: in YEAR a month counts once however
            // many days it has records.
            if (rows.isNotEmpty()) activeDays++
            sessions += rows.size
            totalSeconds += seconds
            totalCalories += calories
        }
        return StatsSummary(
            sessions = sessions,
            hours = Math.round(totalSeconds / 3600.0 * 10) / 10.0,
            calories = totalCalories,
            buckets = buckets,
            minutesPerBucket = minutesPerBucket,
            caloriesPerBucket = caloriesPerBucket,
            activeDays = activeDays,
            avgMinutesPerActiveDay = if (activeDays > 0) ((totalSeconds / 60) / activeDays).toInt() else 0,
            inRange = sessions
        )
    }

    /** Session counts per training mode inside the current period window. */
    fun modeDistribution(
        records: List<TrainingRecord>,
        period: StatsPeriod,
        anchorEpochDay: Long,
        todayEpochDay: Long
    ): List<ModeSlice> {
        // Applies the same window and cut-off day as statsSummary, then counts records per mode,
        // with more sessions first and ties ordered by mode name.
        val buckets = statsBuckets(period, anchorEpochDay)
        val countedUntil = min(todayEpochDay, anchorEpochDay + MAX_FUTURE_DAYS)
        return records
            .filter { it.floors > 0 && it.dateEpochDay <= countedUntil }
            .filter { r -> buckets.any { b -> r.dateEpochDay in b.startEpochDay..b.endEpochDay } }
            .groupBy { it.mode }
            .map { (mode, rows) -> ModeSlice(mode = mode, sessions = rows.size) }
            .sortedWith(compareByDescending<ModeSlice> { it.sessions }.thenBy { it.mode })
    }

    /**
     * Longest duration and most floors are taken independently and may come from different
     * records; metres are truncated.
     */
    fun bestRecords(records: List<TrainingRecord>, profile: UserProfile): BestRecords {
        val valid = records.filter { it.floors > 0 }
        if (valid.isEmpty()) return BestRecords(0, 0, 0)

        val longest = valid.maxOf { it.durationSeconds }
        val mostFloors = valid.maxOf { it.floors }
        return BestRecords(
            longestMinutes = (longest / 60).toInt(),
            mostFloors = mostFloors,
            maxClimbMeters = (mostFloors * profile.floorHeightM).toInt()
        )
    }

    /** All-time roll-up (only real, non-future history). */
    fun lifetimeSummary(
        records: List<TrainingRecord>,
        profile: UserProfile,
        todayEpochDay: Long
    ): LifetimeSummary {
        // Unlike virtualLandmark, records dated after today and those with non-positive floors are
        // excluded.
        val valid = records.filter { it.floors > 0 && it.dateEpochDay <= todayEpochDay }
        val floors = valid.sumOf { it.floors }
        val seconds = valid.sumOf { it.durationSeconds }
        return LifetimeSummary(
            totalSessions = valid.size,
            totalHours = Math.round(seconds / 3600.0 * 10) / 10.0,
            activeDays = valid.map { it.dateEpochDay }.toSet().size,
            totalClimbMeters = (floors * profile.floorHeightM).toInt()
        )
    }

    enum class StatsPeriod { DAY, WEEK, MONTH, YEAR }

    enum class FitnessLevel { BEGINNER, IMPROVING, SKILLED }

    data class VirtualLandmark(
        val meters: Int,
        val steps: Int,
        val nextTargetMeters: Int
    )

    data class TodayOverview(
        val floors: Int,
        val durationSeconds: Long,
        val calories: Int,
        val hasRecord: Boolean
    )

    data class WeeklyGoal(
        val goalFloors: Int,
        val doneFloors: Int,
        val remainFloors: Int,
        val estimatedSessions: Int
    )

    /**
     * avgFloorsPerSession is truncated by integer division in recentLoad.
     */
    data class RecentLoad(
        val sessions: Int,
        val loadFloors: Int,
        val avgFloorsPerSession: Int
    )

    data class TrainingPlan(
        val suggestFloors: Int,
        val suggestMinutes: Int,
        val targetFloors: Int,
        val mode: String,
        val advice: String
    )

    data class RecordSummary(
        val sessions: Int,
        val floors: Int,
        val minutes: Int,
        val calories: Int,
        val downSteps: Int,
        val avgSecondsPerFloor: Int?
    )

    data class ReviewStats(
        val maxFloors: Int,
        val fastestSecondsPerFloor: Int?,
        val avgFloors: Int
    )

    /** One bucket on a stats chart (a weekday, a date, or a month) and the epoch-day range it covers. */
    data class PeriodBucket(
        val label: String,
        val startEpochDay: Long,
        val endEpochDay: Long
    )

    /** Session count of one training mode within the stats period. */
    data class ModeSlice(val mode: String, val sessions: Int)

    /** Aggregated stats for one [StatsPeriod] window: KPIs plus minutes and calories per bucket. */
    data class StatsSummary(
        val sessions: Int,
        val hours: Double,
        val calories: Int,
        val buckets: List<PeriodBucket>,
        val minutesPerBucket: List<Int>,
        val caloriesPerBucket: List<Int>,
        /** Buckets with ≥1 record in the window. */
        val activeDays: Int,
        /** total duration ÷ active buckets (min). */
        val avgMinutesPerActiveDay: Int,
        /** Sessions inside the period (same as [sessions]). */
        val inRange: Int
    )

    data class BestRecords(
        val longestMinutes: Int,
        val mostFloors: Int,
        val maxClimbMeters: Int
    )

    data class LifetimeSummary(
        val totalSessions: Int,
        val totalHours: Double,
        val activeDays: Int,
        val totalClimbMeters: Int
    )

    data class StairPlan(
        val singleTripFloors: Int,
        val roundTrips: Int,
        val sets: Int
    ) {
        // Both values are computed on every access and, being outside the constructor, are not
        // part of equals or copy.
        val floorsPerSet: Int get() = singleTripFloors * roundTrips
        val totalFloors: Int get() = floorsPerSet * sets
    }

    /** Levels relative to [SECONDS_PER_FLOOR]: ≤80% skilled, 80–90% improving, >90% beginner. */
    data class FitnessAssessment(
        val secondsPerFloor: Int,
        val calories: Int,
        val level: FitnessLevel,
        val suggestFloors: Int,
        val suggestMinutes: Int
    )

    /** Floors / time / optional weighted pace for an explicit date window. */
    data class WindowLoad(
        val sessions: Int,
        val floors: Int,
        val minutes: Int,
        val secondsPerFloor: Int?,
        val days: Int
    )

    /**
     * Non-positive floors or minutes return an all-zero beginner result.
     */
    fun assessFitness(floors: Int, minutes: Double, profile: UserProfile): FitnessAssessment {
        if (floors <= 0 || minutes <= 0.0) {
            return FitnessAssessment(0, 0, FitnessLevel.BEGINNER, 0, 0)
        }
        /**
         * Minutes are first truncated to whole seconds, then divided by floors and rounded, at
         * least 1. Example: 10 floors in 2.5 min → 150 s → 15 s/floor → improving.
         */
        val secondsPerFloor = max(1L, Math.round((60 * minutes).toLong() / floors.toDouble())).toInt()
        val level = when {
            secondsPerFloor <= SECONDS_PER_FLOOR * FAST_SKILLED_RATIO -> FitnessLevel.SKILLED
            secondsPerFloor <= SECONDS_PER_FLOOR * FAST_IMPROVING_RATIO -> FitnessLevel.IMPROVING
            else -> FitnessLevel.BEGINNER
        }
        val suggestFactor = when (level) {
            FitnessLevel.SKILLED -> 1.2
            FitnessLevel.IMPROVING -> 1.0
            FitnessLevel.BEGINNER -> 0.8
        }
        /**
         * Scales floors by the level factor and rounds up to a multiple of 5. Example: 12 floors
         * at 10 s/floor is skilled → 14.4 → 15 floors → 4.5 minutes, rounded to 5.
         */
        val suggestFloors = ceil(floors * suggestFactor / 5.0).toInt() * 5
        val suggest = suggestFloors.coerceAtLeast(MIN_SUGGEST_FLOORS)
        return FitnessAssessment(
            secondsPerFloor = secondsPerFloor,
            calories = estimateCalories(floors, profile),
            level = level,
            suggestFloors = suggest,
            suggestMinutes = max(1, Math.round(suggest * SECONDS_PER_FLOOR / 60.0).toInt())
        )
    }

    /**
     * The window is inclusive at both ends; a reversed window returns an empty result, and days
     * counts distinct dates with positive floors.
     */
    fun windowLoad(records: List<TrainingRecord>, fromEpochDay: Long, toEpochDay: Long): WindowLoad {
        if (toEpochDay < fromEpochDay) return WindowLoad(0, 0, 0, null, 0)
        val rows = records.filter { it.dateEpochDay in fromEpochDay..toEpochDay && it.floors > 0 }
        val floors = rows.sumOf { it.floors }
        val seconds = rows.sumOf { it.durationSeconds }
        return WindowLoad(
            sessions = rows.size,
            floors = floors,
            minutes = (seconds / 60).toInt(),
            secondsPerFloor = if (floors > 0) max(1L, Math.round(seconds.toDouble() / floors)).toInt() else null,
            days = rows.map { it.dateEpochDay }.toSet().size
        )
    }
}
