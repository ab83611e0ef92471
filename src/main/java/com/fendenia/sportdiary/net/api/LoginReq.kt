package com.fendenia.sportdiary.net.api

import com.google.gson.annotations.SerializedName

/** login request */
data class LoginReq(
    @SerializedName("phone") val phone: String,
    @SerializedName("code") val code: String,
    @SerializedName("app_name") val appName: String? = null,
    @SerializedName("package_name") val packageName: String? = null
)
