package com.fendenia.sportdiary.util

/** 登录状态：token、手机号、昵称，经 MMKVStore 持久化 */
object UserPrefs {
    private const val KEY_TOKEN = "user_access_token"
    private const val KEY_PHONE = "user_phone"
    private const val KEY_NICKNAME = "user_nickname"

    var accessToken: String
        get() = MMKVStore.getString(KEY_TOKEN)
        set(value) = MMKVStore.putString(KEY_TOKEN, value)

    var userPhone: String
        get() = MMKVStore.getString(KEY_PHONE)
        set(value) = MMKVStore.putString(KEY_PHONE, value)

    var nickname: String
        get() = MMKVStore.getString(KEY_NICKNAME)
        set(value) = MMKVStore.putString(KEY_NICKNAME, value)

    fun isLoggedIn(): Boolean = accessToken.isNotBlank()

    /** 13812345678 → 138****5678；不足 7 位的原样返回 */
    fun maskPhone(phone: String): String =
        if (phone.length < 7) phone else phone.take(3) + "****" + phone.takeLast(4)

    /** 退出登录：清掉 token、手机号与昵称 */
    fun clear() {
        MMKVStore.remove(KEY_TOKEN)
        MMKVStore.remove(KEY_PHONE)
        MMKVStore.remove(KEY_NICKNAME)
    }
}
