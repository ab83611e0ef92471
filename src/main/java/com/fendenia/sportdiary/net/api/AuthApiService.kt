/*
 * Suspend Retrofit calls for phone sign-in: sendCode requests a code, login trades phone plus code
 * for an access token, and me returns UserInfo.
 */
package com.fendenia.sportdiary.net.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface AuthApiService {

    @POST("auth/send_code/v2")
    suspend fun sendCode(@Body req: SendCodeReq): ApiResponse<SendCodeData>

    @POST("auth/login/v2")
    suspend fun login(@Body req: LoginReq): ApiResponse<LoginData>

    @GET("auth/me/v2")
    suspend fun me(): ApiResponse<UserInfo>
}
