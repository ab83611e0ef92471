/*
 * Stores training records, a user profile and a pending floor count in MMKVStore, with records and
 * profile kept as JSON through a Gson built by TrainingJsonAdapters. Nothing is cached: each read
 * parses the stored string again. addRecord and deleteRecord read the current list through
 * getRecords, change it, and write the whole list back with saveRecords. Blank or unparsable data
 * reads as an empty list or a default profile. The pending plan is read once, because
 * consumePendingPlan removes it.
 */
package com.fendenia.sportdiary.data.train

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fendenia.sportdiary.util.MMKVStore
import java.lang.reflect.Type

object TrainingRepository {

    private const val KEY_RECORDS = "train_records"
    private const val KEY_PROFILE = "train_profile"
    private const val KEY_PENDING_PLAN = "train_pending_plan"

    private val gson: Gson = TrainingJsonAdapters.createGson()

    private val recordListType: Type = object : TypeToken<List<TrainingRecord>>() {}.type

    /** 按日期倒序 */
    fun getRecords(): List<TrainingRecord> {
        val json = MMKVStore.getString(KEY_RECORDS)
        if (json.isBlank()) return emptyList()
        return try {
            val raw: List<TrainingRecord>? = gson.fromJson(json, recordListType)
            val list = raw?.sortedByDescending { it.dateEpochDay } ?: emptyList()
            // Records still carrying NO_ID get numbered and are written back at once, so this read
            // can also save, and deleteRecord can then match them by id.
            if (list.any { it.id == TrainingRecord.NO_ID }) {
                val withIds = assignIds(list)
                saveRecords(withIds)
                withIds
            } else {
                list
            }
        } catch (_: Exception) {
            emptyList()
        }
    }

    /** id=0 的记录按当前最大 id 往后依次补号（保持原顺序）。 */
    internal fun assignIds(records: List<TrainingRecord>): List<TrainingRecord> {
        // Numbering starts after the largest id in the list and is at least 1. For example, if the
        // largest id is 5, the missing ids become 6 and then 7 in list order.
        var nextId = (records.maxOfOrNull { it.id } ?: 0L).coerceAtLeast(0L) + 1L
        return records.map { r ->
            if (r.id == TrainingRecord.NO_ID) {
                val out = r.copy(id = nextId)
                nextId++
                out
            } else {
                r
            }
        }
    }

    fun saveRecords(records: List<TrainingRecord>) {
        MMKVStore.putString(KEY_RECORDS, gson.toJson(records))
    }

    fun addRecord(record: TrainingRecord) {
        val current = getRecords()
        // Any id the caller set is replaced by max + 1, giving 1 on an empty list. The record is
        // appended unsorted, and getRecords re-sorts on the next read.
        val nextId = (current.maxOfOrNull { it.id } ?: 0L).coerceAtLeast(0L) + 1L
        saveRecords(current + record.copy(id = nextId))
    }

    fun deleteRecord(record: TrainingRecord): Boolean {
        if (record.id == TrainingRecord.NO_ID) return false
        val cur = getRecords()
        // Only the first matching record is removed. When nothing matches, nothing is saved and
        // the result is false.
        val updated = removeById(cur, record.id) ?: return false
        saveRecords(updated)
        return true
    }

    /** 删除第一个 id 匹配项；未找到返回 null。 */
    internal fun removeById(records: List<TrainingRecord>, id: Long): List<TrainingRecord>? {
        val idx = records.indexOfFirst { it.id == id }
        if (idx < 0) return null
        return records.toMutableList().apply { removeAt(idx) }
    }

    fun clearRecords() {
        MMKVStore.remove(KEY_RECORDS)
    }

    fun getProfile(): UserProfile {
        val json = MMKVStore.getString(KEY_PROFILE)
        if (json.isBlank()) return UserProfile()
        return try {
            // Gson returns null for JSON null, which also falls back to the defaults.
            gson.fromJson(json, UserProfile::class.java) ?: UserProfile()
        } catch (_: Exception) {
            UserProfile()
        }
    }

    fun saveProfile(profile: UserProfile) {
        MMKVStore.putString(KEY_PROFILE, gson.toJson(profile))
    }

    fun savePendingPlan(floors: Int) {
        MMKVStore.putInt(KEY_PENDING_PLAN, floors)
    }

    fun consumePendingPlan(): Int? {
        // Zero, the default when the key is missing, and negative values count as no plan and are
        // left in storage.
        val value = MMKVStore.getInt(KEY_PENDING_PLAN, 0)
        if (value <= 0) return null
        MMKVStore.remove(KEY_PENDING_PLAN)
        return value
    }
}
