package com.fendenia.sportdiary.net.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * 基础 API 服务接口
 *
 * 说明：
 * - 所有方法均为 suspend 函数，需在协程中调用
 */
interface ApiService {

    // ==================== 基础路由 ====================

    /**
     * 通用提交接口（POST）
     *
     * @param body 请求体
     * @return ApiResponse<Any> 业务响应，data 为任意类型
     */
    @POST("common/submit")
    suspend fun submit(
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): ApiResponse<Any>

    /**
     * 获取用户信息（GET）
     *
     * @return ApiResponse<Any> 业务响应，data 为用户信息对象
     */
    @GET("user/profile")
    suspend fun getUserProfile(): ApiResponse<Any>

}
