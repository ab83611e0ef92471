/*
 * Simulates a backend for the workbook feature: every public suspend call first waits through
 * simulateLatency, then validates its arguments, reads or writes the shared WorkbookLocalStore,
 * and wraps the outcome in a Result instead of throwing. Assessment saves hand validated inputs to
 * BaselineCalculator.buildAssessment, and retest comparisons pair an assessment with its
 * predecessor through BaselineCalculator.compareRetest. Weekly workbooks are validated, normalized
 * and timestamped before saving, and the detail and check-in calls read them back by id. Rejected
 * input comes back as IllegalArgumentException, and missing assessments or workbooks as
 * IllegalStateException.
 */
package com.fendenia.sportdiary.data.workbook

import java.time.LocalDate
import kotlinx.coroutines.delay

/**
 * In-memory API backed by [WorkbookLocalStore], with a simulated latency
 * clamped to 180–300 ms before each call.
 */
class MockWorkbookApi(
    private val store: WorkbookLocalStore = WorkbookLocalStore.shared,
    private val simulatedDelayMs: Long = 210L
) {
    companion object {
        /**
         * Lazily built single instance that uses the default shared store and the 210 ms delay.
         */
        val shared: MockWorkbookApi by lazy { MockWorkbookApi() }
    }

    private suspend fun simulateLatency() {
        if (simulatedDelayMs > 0) {
            // A non-positive delay skips waiting entirely; any positive value is clamped, so 50
            // becomes 180 ms, 500 becomes 300 ms, and the default 210 passes unchanged.
            delay(simulatedDelayMs.coerceIn(180L, 300L))
        }
    }

    /**
     * Returns both lists exactly as the store provides them; this call never returns a failure.
     */
    suspend fun fetchDashboard(): Result<WorkbookDashboardData> {
        simulateLatency()
        return Result.success(
            WorkbookDashboardData(
                assessments = store.assessments(),
                workbooks = store.workbooks()
            )
        )
    }

    suspend fun saveBaselineAssessment(
        inputs: List<Pair<String, Int>>,
        date: String,
        note: String,
        workbookId: String? = null,
        previousAssessmentId: String? = null
    ): Result<BaselineAssessment> {
        simulateLatency()
        val trimmedDate = date.trim()
        // LocalDate.parse expects ISO yyyy-MM-dd, and trimming first lets padded input parse; a
        // parse error becomes a failed Result rather than an exception.
        val parsedDate = runCatching { LocalDate.parse(trimmedDate) }.getOrNull()
            ?: return Result.failure(IllegalArgumentException("请输入正确日期格式，例如 2026-12-01"))

        if (inputs.isEmpty()) {
            return Result.failure(IllegalArgumentException("请至少勾选并填写 1 项体能测试数据"))
        }

        // Every entry is checked before anything is built, so one unknown spec id or out-of-range
        // value rejects the whole save and nothing is stored.
        for ((specId, value) in inputs) {
            val spec = BaselineCatalog.byId(specId)
                ?: return Result.failure(IllegalArgumentException("包含未识别的测试项目"))
            if (value !in 1..9999) {
                return Result.failure(
                    IllegalArgumentException("「${spec.name}」数值需在 1 至 9999 ${spec.unit.suffix}之间")
                )
            }
        }

        // An explicit previous id wins; otherwise the latest assessment, read before this one is
        // saved, becomes the predecessor, or null when the store has none.
        val inheritedPrevious = previousAssessmentId ?: store.latestAssessment()?.id

        // parsedDate.toString() stores the normalized ISO form, not the raw text.
        val assessment = BaselineCalculator.buildAssessment(
            id = store.newId(),
            inputs = inputs,
            date = parsedDate.toString(),
            note = note,
            workbookId = workbookId,
            previousAssessmentId = inheritedPrevious
        )
        store.saveAssessment(assessment)
        return Result.success(assessment)
    }

    suspend fun deleteBaselineAssessment(assessmentId: String): Result<Unit> {
        simulateLatency()
        // Success depends only on the store reporting that it removed the record.
        return if (store.deleteAssessment(assessmentId)) {
            Result.success(Unit)
        } else {
            Result.failure(IllegalStateException("该摸底记录不存在或已被删除"))
        }
    }

    suspend fun computeRetestComparison(currentAssessmentId: String): Result<RetestComparison?> {
        simulateLatency()
        val current = store.assessmentById(currentAssessmentId)
            ?: return Result.failure(IllegalStateException("未找到当前测试记录"))

        // Falls back to the first other assessment when there is no previous id or that record is
        // gone; if only the current one exists, the result is success(null), not a failure.
        val previous = current.previousAssessmentId
            ?.let { store.assessmentById(it) }
            ?: store.assessments().firstOrNull { it.id != current.id }

        val comparison = previous?.let { BaselineCalculator.compareRetest(current, it) }
        return Result.success(comparison)
    }

    suspend fun saveWeeklyWorkbook(
        workbookId: String? = null,
        title: String,
        goalSummary: String,
        linkedBaselineId: String? = null,
        days: List<DayTrainingPlan>
    ): Result<WeeklyWorkbook> {
        simulateLatency()
        val trimmedTitle = title.trim()
        if (trimmedTitle.isEmpty()) {
            return Result.failure(IllegalArgumentException("请填写训练册名称"))
        }
        // Checks run in order: title, exactly seven entries, at least one training day, then each
        // training day's exercises. The first failure is returned.
        if (days.size != 7) {
            return Result.failure(IllegalArgumentException("周训练册须包含周一至周日共 7 天安排"))
        }

        val activeTraining = days.filter { !it.isRestDay }
        if (activeTraining.isEmpty()) {
            return Result.failure(IllegalArgumentException("请至少安排 1 个训练日（不能全部设为休息日）"))
        }

        // Rest days are not validated here because their exercises are discarded during
        // normalization.
        for (day in activeTraining) {
            if (day.exercises.isEmpty()) {
                return Result.failure(
                    IllegalArgumentException("${day.dayLabel}已设为训练日，请至少绑定 1 个目标动作")
                )
            }
            for (target in day.exercises) {
                if (target.name.trim().isEmpty()) {
                    return Result.failure(IllegalArgumentException("${day.dayLabel}存在空白动作名称"))
                }
                // Sets must be 1–30 and reps or seconds 1–999, so 3 sets of 1000 is rejected.
                if (target.targetSets !in 1..30 || target.targetReps !in 1..999) {
                    return Result.failure(
                        IllegalArgumentException("${day.dayLabel}「${target.name}」的组数或目标次数/秒数超出合理范围")
                    )
                }
            }
        }

        // An id that matches no stored workbook leaves existing null, so a fresh id is generated
        // and the call creates a workbook instead of failing.
        val existing = workbookId?.let { store.workbookById(it) }
        // Days are sorted by dayOfWeek. Rest days lose their exercises and completion state, while
        // training days keep their completion flags and get trimmed names; blank focus titles get
        // a default.
        val normalizedDays = days.sortedBy { it.dayOfWeek }.map { day ->
            if (day.isRestDay) {
                day.copy(
                    focusTitle = day.focusTitle.trim().ifEmpty { "主动恢复休息" },
                    exercises = emptyList(),
                    completed = false,
                    completedAt = null
                )
            } else {
                day.copy(
                    focusTitle = day.focusTitle.trim().ifEmpty { "体能巩固训练" },
                    exercises = day.exercises.map { it.copy(name = it.name.trim()) }
                )
            }
        }

        // Edits keep the stored id and createdDate. linkedBaselineId prefers the argument, then
        // the stored workbook's link, then the latest assessment.
        val workbook = WeeklyWorkbook(
            id = existing?.id ?: store.newId(),
            title = trimmedTitle,
            goalSummary = goalSummary.trim().ifEmpty { "按计划完成本周训练日并复测对比" },
            createdDate = existing?.createdDate ?: BaselineCalculator.todayString(),
            updatedAt = System.currentTimeMillis(),
            linkedBaselineId = linkedBaselineId ?: existing?.linkedBaselineId ?: store.latestAssessment()?.id,
            days = normalizedDays
        )

        store.saveWorkbook(workbook)
        return Result.success(workbook)
    }

    suspend fun getWorkbookDetail(workbookId: String): Result<WorkbookDetailPayload> {
        simulateLatency()
        val workbook = store.workbookById(workbookId)
            ?: return Result.failure(IllegalStateException("训练册不存在或已被删除"))

        val assessments = store.assessments()
        // A link whose assessment was deleted resolves to null, which lets the first assessment
        // pass the date check below.
        val linkedBaseline = workbook.linkedBaselineId?.let { id ->
            assessments.firstOrNull { it.id == id }
        }
        // The latest assessment wins if it belongs to this workbook or is not older than the linked baseline.
        val current = assessments.firstOrNull()?.takeIf { it.workbookId == workbook.id }
            ?: assessments.firstOrNull()?.takeIf { candidate ->
                linkedBaseline == null || candidate.createdAt >= linkedBaseline.createdAt
            }
            ?: linkedBaseline

        // This uses the same fallback as computeRetestComparison, resolved against the already
        // loaded list. When current is null, the retest stays null whatever previous is.
        val previous = current?.previousAssessmentId
            ?.let { previousId -> assessments.firstOrNull { it.id == previousId } }
            ?: assessments.firstOrNull { it.id != current?.id }

        val retest = current?.let { cur ->
            previous?.let { prev -> BaselineCalculator.compareRetest(cur, prev) }
        }

        return Result.success(
            WorkbookDetailPayload(
                workbook = workbook,
                linkedAssessment = current,
                retestComparison = retest
            )
        )
    }

    suspend fun toggleDayCompleted(workbookId: String, dayOfWeek: Int, completed: Boolean): Result<WeeklyWorkbook> {
        simulateLatency()
        val workbook = store.workbookById(workbookId)
            ?: return Result.failure(IllegalStateException("训练册不存在或已被删除"))

        // An unknown dayOfWeek fails as an argument error, and rest days cannot be checked in.
        val targetDay = workbook.days.firstOrNull { it.dayOfWeek == dayOfWeek }
            ?: return Result.failure(IllegalArgumentException("无效的训练日"))
        if (targetDay.isRestDay) {
            return Result.failure(IllegalArgumentException("${targetDay.dayLabel}为休息日，无需打卡"))
        }

        // Only the matching day changes. completedAt takes the current time when marking done and
        // is cleared when unmarking.
        val updatedDays = workbook.days.map { day ->
            if (day.dayOfWeek != dayOfWeek) {
                day
            } else {
                day.copy(
                    completed = completed,
                    completedAt = if (completed) System.currentTimeMillis() else null
                )
            }
        }
        // updatedAt is refreshed even when the day was already in the requested state.
        val updated = workbook.copy(
            updatedAt = System.currentTimeMillis(),
            days = updatedDays
        )
        store.saveWorkbook(updated)
        return Result.success(updated)
    }

    suspend fun deleteWeeklyWorkbook(workbookId: String): Result<Unit> {
        simulateLatency()
        // Success depends only on the store reporting that it removed the workbook.
        return if (store.deleteWorkbook(workbookId)) {
            Result.success(Unit)
        } else {
            Result.failure(IllegalStateException("训练册不存在或已被删除"))
        }
    }
}
