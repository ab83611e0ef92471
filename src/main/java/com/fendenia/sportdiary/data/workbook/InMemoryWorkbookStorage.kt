/*
 * Keeps workbook strings in a plain map that lives only as long as this instance.
 */
package com.fendenia.sportdiary.data.workbook

/** 不依赖 MMKV 的内存 KV */
class InMemoryWorkbookStorage : WorkbookStorage {
    private val map = mutableMapOf<String, String>()
    /**
     * Absent keys return the caller's default.
     */
    override fun getString(key: String, default: String): String = map[key] ?: default
    override fun putString(key: String, value: String) {
        map[key] = value
    }
}
