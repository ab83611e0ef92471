/*
 * Keeps two lists, baseline assessments and weekly workbooks, as Gson JSON arrays under two string
 * keys in a WorkbookStorage. Every read decodes the whole array again, and every save or delete
 * rewrites it, so nothing is cached between calls. Saves put the record at the front, which makes
 * index 0 the most recently saved one.
 */
package com.fendenia.sportdiary.data.workbook

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.UUID

/**
 * 基线评估 + 周工作簿本地存储。
 * - JSON 序列化：用 Gson。
 * - 存储键：`hengbu_baseline_assessments_v1` / `hengbu_weekly_workbooks_v1`。
 * - 单例为懒加载的 `shared`。
 */
class WorkbookLocalStore(private val storage: WorkbookStorage = MmkvWorkbookStorage()) {

    private val gson = Gson()

    fun newId(): String = UUID.randomUUID().toString()

    // —— Assessments ——

    fun assessments(): List<BaselineAssessment> {
        val raw = storage.getString(KEY_ASSESSMENTS, "[]")
        val type = object : TypeToken<List<BaselineAssessment>>() {}.type
        // A parse error or a JSON null both give an empty list, so corrupt stored text reads as no
        // assessments instead of throwing.
        val decoded: List<BaselineAssessment> = try {
            gson.fromJson(raw, type)
        } catch (_: Throwable) {
            null
        } ?: emptyList()
        // Gson 绕过 Kotlin 默认值：JSON 字段缺失时回补空集合
        return decoded.map {
            it.copy(
                items = it.items ?: emptyList(),
                weakPointTags = it.weakPointTags ?: emptyList()
            )
        }
    }

    fun assessmentById(id: String): BaselineAssessment? = assessments().firstOrNull { it.id == id }

    /**
     * Relies on saveAssessment putting each new or updated record first.
     */
    fun latestAssessment(): BaselineAssessment? = assessments().firstOrNull()

    fun saveAssessment(assessment: BaselineAssessment) {
        // Replacing by id keeps ids unique and moves an edited record to the front: saving A' over
        // [B, A] stores [A', B].
        val list = assessments().filterNot { it.id == assessment.id }.toMutableList()
        list.add(0, assessment)
        storage.putString(KEY_ASSESSMENTS, gson.toJson(list))
    }

    fun deleteAssessment(id: String): Boolean {
        val list = assessments()
        val filtered = list.filterNot { it.id == id }
        // An unchanged size means no id matched, so storage is left untouched and false is
        // returned.
        if (filtered.size == list.size) return false
        storage.putString(KEY_ASSESSMENTS, gson.toJson(filtered))
        return true
    }

    // —— Weekly Workbooks ——

    fun workbooks(): List<WeeklyWorkbook> {
        val raw = storage.getString(KEY_WORKBOOKS, "[]")
        val type = object : TypeToken<List<WeeklyWorkbook>>() {}.type
        val decoded: List<WeeklyWorkbook> = try {
            gson.fromJson(raw, type)
        } catch (_: Throwable) {
            null
        } ?: emptyList()
        // Gson 绕过 Kotlin 默认值：days / exercises 缺失时回补空集合
        return decoded.map { wb ->
            wb.copy(days = (wb.days ?: emptyList()).map { d ->
                d.copy(exercises = d.exercises ?: emptyList())
            })
        }
    }

    fun workbookById(id: String): WeeklyWorkbook? = workbooks().firstOrNull { it.id == id }

    /**
     * Follows the same front-insert and replace-by-id rule as saveAssessment.
     */
    fun saveWorkbook(workbook: WeeklyWorkbook) {
        val list = workbooks().filterNot { it.id == workbook.id }.toMutableList()
        list.add(0, workbook)
        storage.putString(KEY_WORKBOOKS, gson.toJson(list))
    }

    fun deleteWorkbook(id: String): Boolean {
        val list = workbooks()
        val filtered = list.filterNot { it.id == id }
        if (filtered.size == list.size) return false
        storage.putString(KEY_WORKBOOKS, gson.toJson(filtered))
        return true
    }

    // —— Cleanup ——

    fun clearAll() {
        // "[]" decodes back to empty lists, matching the read default used for absent keys.
        storage.putString(KEY_ASSESSMENTS, "[]")
        storage.putString(KEY_WORKBOOKS, "[]")
    }

    companion object {
        private const val KEY_ASSESSMENTS = "hengbu_baseline_assessments_v1"
        private const val KEY_WORKBOOKS = "hengbu_weekly_workbooks_v1"

        /**
         * Built on first access with the default MMKV-backed storage; constructing the class
         * directly allows another WorkbookStorage.
         */
        val shared: WorkbookLocalStore by lazy { WorkbookLocalStore() }
    }
}
