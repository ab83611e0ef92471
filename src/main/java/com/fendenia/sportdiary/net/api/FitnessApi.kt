/*
 * Exercise-catalog endpoints that return Retrofit Call objects, so callers pick execute or enqueue
 * instead of suspending. Each reply is a FitEnvelope whose data is an exercise or category list,
 * or a string-to-int map for view.
 */
package com.fendenia.sportdiary.net.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 健身动作接口 Retrofit (返回 Call).
 * 包名通过 "X-Package-Name" 头部传递.
 */
interface FitnessApi {

    /**
     * Paging uses p for the page and n for the size. Retrofit omits a query parameter whose value
     * is null, so unused filters can be passed as null.
     */
    @GET("fitness/exercises")
    fun exercises(
        @Query("muscle") muscle: String?,
        @Query("equipment") equipment: String?,
        @Query("keyword") keyword: String?,
        @Query("p") page: Int,
        @Query("n") size: Int,
        @Header("X-Package-Name") packageName: String?
    ): Call<FitEnvelope<List<FitExercise>>>

    @GET("fitness/categories")
    fun categories(
        @Query("dimension") dimension: String?,
        @Header("X-Package-Name") packageName: String?
    ): Call<FitEnvelope<List<FitCategory>>>

    @GET("fitness/search")
    fun search(
        @Query("keyword") keyword: String?,
        @Query("p") page: Int,
        @Query("n") size: Int,
        @Header("X-Package-Name") packageName: String?
    ): Call<FitEnvelope<List<FitExercise>>>

    /**
     * The id fills the {id} path segment, and this is the only POST in the interface.
     */
    @POST("fitness/exercises/{id}/view")
    fun view(
        @Path("id") id: Int,
        @Header("X-Package-Name") packageName: String?
    ): Call<FitEnvelope<Map<String, Int>>>
}
