/*
 * Stores privacy consent as the int 1; an absent key reads as 0, so consent is not given.
 */
package com.fendenia.sportdiary.util

/** 隐私指引是否已同意 */
object PrivacyPrefs {
    private const val KEY_AGREED = "privacy_agreed"

    fun isAgreed(): Boolean = MMKVStore.getInt(KEY_AGREED, 0) == 1

    fun markAgreed() = MMKVStore.putInt(KEY_AGREED, 1)
}
