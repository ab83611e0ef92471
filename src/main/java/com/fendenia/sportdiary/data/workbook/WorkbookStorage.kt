package com.fendenia.sportdiary.data.workbook

/**
 * 工作簿持久化的最小接口 —— 只需 put/get 字符串键值。
 * 默认实现走 MMKV。
 */
interface WorkbookStorage {
    /**
     * Must return default for a missing key; the store passes "[]" there.
     */
    fun getString(key: String, default: String): String

    fun putString(key: String, value: String)
}
