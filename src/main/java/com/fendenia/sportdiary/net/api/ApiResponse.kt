package com.fendenia.sportdiary.net.api

import com.google.gson.annotations.SerializedName

/** 业务响应信封 {code,message,data}；成功与否见 ApiConfig.isSuccessV2 */
data class ApiResponse<T>(
    @SerializedName("code") val code: Int? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("data") val data: T? = null
)
