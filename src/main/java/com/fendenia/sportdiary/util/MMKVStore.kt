/*
 * Reads and writes strings and ints through the default MMKV instance.
 */
package com.fendenia.sportdiary.util

import com.tencent.mmkv.MMKV

/** 默认 MMKV 实例上的简单键值读写；MMKV.initialize 之后才可使用 */
object MMKVStore {

    /**
     * Resolved lazily on first access, so merely loading this object does not touch MMKV before
     * initialize.
     */
    private val mmkv: MMKV by lazy { MMKV.defaultMMKV() }

    /**
     * A null result from MMKV falls back to the caller's default.
     */
    fun getString(key: String, default: String = ""): String = mmkv.decodeString(key, default) ?: default

    fun putString(key: String, value: String) {
        mmkv.encode(key, value)
    }

    fun getInt(key: String, default: Int = 0): Int = mmkv.decodeInt(key, default)

    fun putInt(key: String, value: Int) {
        mmkv.encode(key, value)
    }

    fun remove(key: String) {
        mmkv.removeValueForKey(key)
    }
}
