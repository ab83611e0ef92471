/*
 * Sets up the app's single Retrofit instance. init builds an OkHttp client with the ApiConfig
 * timeouts and an interceptor that adds headers, then chooses the base URL. authApi and fitnessApi
 * build service proxies from that instance, so init must run before either is read, or the
 * lateinit access throws.
 */
package com.fendenia.sportdiary.net.http

import android.content.Context
import com.fendenia.sportdiary.net.api.ApiConfig
import com.fendenia.sportdiary.net.api.AuthApiService
import com.fendenia.sportdiary.net.api.FitnessApi
import com.fendenia.sportdiary.util.UserPrefs
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * 网络层：OkHttp（超时、User-Agent、Bearer token）+ Retrofit（Gson）。
 * Base URL 取 ApiConfig，除非系统属性 [BASE_URL_PROPERTY] 指向别处（如本机的 API 替身）。
 */
object NetworkManager {

    const val BASE_URL_PROPERTY = "sportdiary.api.baseUrl"

    private lateinit var retrofit: Retrofit

    /**
     * Each read calls retrofit.create again instead of caching a proxy.
     */
    val authApi: AuthApiService get() = retrofit.create(AuthApiService::class.java)
    val fitnessApi: FitnessApi get() = retrofit.create(FitnessApi::class.java)

    fun init(context: Context, baseUrl: String? = null, debug: Boolean = false) {
        val client = OkHttpClient.Builder()
            .connectTimeout(ApiConfig.CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(ApiConfig.READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(ApiConfig.WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .callTimeout(ApiConfig.CALL_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                    .header(ApiConfig.HEADER_USER_AGENT, ApiConfig.USER_AGENT_DEFAULT)
                // The token is read on every request, so a token saved after login applies to
                // later calls without another init; a blank token means no Authorization header is
                // sent.
                val token = UserPrefs.accessToken
                if (token.isNotBlank()) {
                    request.header(ApiConfig.HEADER_AUTHORIZATION, ApiConfig.BEARER_PREFIX + token)
                }
                chain.proceed(request.build())
            }
            .build()
        // The base URL is chosen in this order: the baseUrl argument, then the system property,
        // then ApiConfig's URL for the debug flag.
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl ?: System.getProperty(BASE_URL_PROPERTY) ?: ApiConfig.currentBaseUrl(debug))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
