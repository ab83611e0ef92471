/*
 * Bundles assessments and workbooks for the dashboard; the latest getters return each list's first
 * element, so list order decides them.
 */
package com.fendenia.sportdiary.data.workbook

/**
 * 基线评估与周工作册聚合数据
 */
data class WorkbookDashboardData(
    val assessments: List<BaselineAssessment>,
    val workbooks: List<WeeklyWorkbook>,
) {
    /**
     * Both latest values are null when their list is empty.
     */
    val latestAssessment: BaselineAssessment?
        get() = assessments.firstOrNull()

    val latestWorkbook: WeeklyWorkbook?
        get() = workbooks.firstOrNull()

    val isEmpty: Boolean
        get() = assessments.isEmpty() && workbooks.isEmpty()
}
