/*
 * Retrofit service that posts TraceInfo tracking events and reads an application's version string.
 */
package cn.eldalio.workplan.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface TraceApi {
    /**
     * Without an explicit value, the app header is ajjpb.
     */
    @POST("/api/event/post")
    suspend fun post(@Body data: TraceInfo, @Header("app") app: String = "ajjpb"): ApiResult<String?>

    @GET("/api/application/version")
    suspend fun getAppVersion(@Query("app") app: String): ApiResult<String?>
}
