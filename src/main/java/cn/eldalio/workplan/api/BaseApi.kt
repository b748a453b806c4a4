/*
 * Retrofit call for one year's holidays, made from a coroutine and answered in an ApiResult
 * envelope.
 */
package cn.eldalio.workplan.api

import retrofit2.http.GET
import retrofit2.http.Query

interface BaseApi {
    /** Statutory holidays of a year, keyed by the caller on FestivalData.date. */
    @GET("/api/holiday/list")
    suspend fun fetchHoliday(@Query("year") year: Int): ApiResult<List<FestivalData>>
}
