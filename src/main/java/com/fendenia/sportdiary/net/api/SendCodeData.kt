package com.fendenia.sportdiary.net.api

import com.google.gson.annotations.SerializedName

/** send-code data */
data class SendCodeData(
    @SerializedName("success") val success: Boolean? = null
)
