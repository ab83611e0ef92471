package com.fendenia.sportdiary.net.api

import com.google.gson.annotations.SerializedName

/** send-code request */
data class SendCodeReq(
    @SerializedName("phone") val phone: String,
    @SerializedName("package_name") val packageName: String
)
