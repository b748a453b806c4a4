/*
 * Retrofit service that uploads schedule share data and fetches it back by share id, both wrapped
 * in ApiResult.
 */
package cn.eldalio.workplan.api

import cn.eldalio.workplan.module.schedule.model.ScheduleSharePostData

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ScheduleShareApi {
    @POST("/api/shareData/share")
    suspend fun postScheduleShareData(@Body data: ScheduleSharePostData): ApiResult<String?>

    /**
     * Callers passing only shareId send an empty gmtCreate and the fixed appId jjpb.
     */
    @GET("/api/shareData/fetch")
    suspend fun fetchScheduleShareData(
        @Query("shareId") shareId: String,
        @Query("gmtCreate") gmtCreate: String = "",
        @Query("appId") appId: String = "jjpb",
    ): ApiResult<ScheduleSharePostData?>
}
