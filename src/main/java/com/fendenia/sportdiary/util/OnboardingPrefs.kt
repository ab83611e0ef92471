/*
 * Stores onboarding completion as the int 1; an absent key reads as 0, so the answer is false.
 */
package com.fendenia.sportdiary.util

/** 引导页是否已完成 */
object OnboardingPrefs {
    private const val KEY_COMPLETED = "onboarding_completed"

    fun isCompleted(): Boolean = MMKVStore.getInt(KEY_COMPLETED, 0) == 1

    fun markCompleted() = MMKVStore.putInt(KEY_COMPLETED, 1)
}
