package com.fendenia.sportdiary.net.api

import com.google.gson.annotations.SerializedName

/** user info */
data class UserInfo(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("nickname") val nickname: String? = null
)
