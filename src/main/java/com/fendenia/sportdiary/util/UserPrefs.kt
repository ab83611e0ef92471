package com.fendenia.sportdiary.util

/** 登录状态：token 等，经 MMKVStore 持久化 */
object UserPrefs {
    private const val KEY_TOKEN = "user_access_token"

    var accessToken: String
        get() = MMKVStore.getString(KEY_TOKEN)
        set(value) = MMKVStore.putString(KEY_TOKEN, value)
}
