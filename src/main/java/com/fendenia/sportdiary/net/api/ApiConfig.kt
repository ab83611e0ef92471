/*
 * Central network constants: base URL, timeouts in seconds, header names and prefixes, and the
 * business codes that count as success. The lenient check accepts 0, 1 or 200, the strict check
 * accepts only 1, and a null code fails both.
 */
package com.fendenia.sportdiary.net.api

object ApiConfig {

    // ==================== 基础URL ====================
    // 生产环境
    const val RELEASE_BASE_URL = "https://api.sportdiary.example/api/"
    // 调试环境
    const val DEBUG_BASE_URL = "https://api.sportdiary.example/api/"

    // 当前使用的 Base URL
    const val BASE_URL = RELEASE_BASE_URL

    // ==================== 超时配置（秒）====================
    const val CONNECT_TIMEOUT_SECONDS = 10L
    const val READ_TIMEOUT_SECONDS = 15L
    const val WRITE_TIMEOUT_SECONDS = 15L
    const val CALL_TIMEOUT_SECONDS = 30L

    // ==================== 认证配置 ====================
    const val HEADER_AUTHORIZATION = "Authorization"
    /**
     * The trailing space is part of the prefix, so appending a token t yields "Bearer t".
     */
    const val BEARER_PREFIX = "Bearer "

    // ==================== User-Agent ====================
    const val HEADER_USER_AGENT = "User-Agent"
    const val USER_AGENT_DEFAULT = "SportHelper/1.0 (com.example.sportapp; Android)"


    // ==================== 成功码配置 ====================
    // 0=成功, 1=成功(v2), 200=HTTP状态码成功
    const val CODE_SUCCESS = 0
    const val CODE_SUCCESS_V2 = 1
    const val CODE_HTTP_OK = 200

    // 判断是否成功：兼容多种 code 值
    fun isSuccessV2(code: Int?): Boolean = code == CODE_SUCCESS || code == CODE_SUCCESS_V2 || code == CODE_HTTP_OK

    // 严格判断：仅 code == 1 视为成功
    fun isSuccessV2Strict(code: Int?): Boolean = code == CODE_SUCCESS_V2

    /**
     * 根据构建类型获取 BASE_URL
     */
    fun currentBaseUrl(isDebug: Boolean): String {
        // Both constants hold the same URL, so the flag does not change the result.
        return if (isDebug) DEBUG_BASE_URL else RELEASE_BASE_URL
    }
}
