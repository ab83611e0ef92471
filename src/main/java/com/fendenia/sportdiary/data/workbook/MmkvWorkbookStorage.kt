/*
 * Stores workbook strings in an MMKV instance opened under a fixed ID.
 */
package com.fendenia.sportdiary.data.workbook

import com.tencent.mmkv.MMKV

class MmkvWorkbookStorage : WorkbookStorage {

    /**
     * Created on first use; MMKV must already be initialised before any call here.
     */
    private val mmkv: MMKV by lazy { MMKV.mmkvWithID(STORE_ID) }

    override fun getString(key: String, default: String): String {
        return mmkv.decodeString(key, default) ?: default
    }

    override fun putString(key: String, value: String) {
        mmkv.encode(key, value)
    }

    companion object {
        const val STORE_ID = "xinliang_hengbu_workbook_store"
    }
}
