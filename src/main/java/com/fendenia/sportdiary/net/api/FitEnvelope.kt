package com.fendenia.sportdiary.net.api

/** 响应信封 {code,message,data} */
data class FitEnvelope<T>(
    val code: Int = 0,
    val message: String? = null,
    val data: T? = null
)
