/*
 * Retrofit call, made from a coroutine, that loads the whole tip list in one ApiResult.
 */
package cn.eldalio.workplan.api

import cn.eldalio.workplan.api.dto.AppTipInfo
import retrofit2.http.GET

interface ConfigApi {
    /** Tip banners plus the global "app_config" entry. */
    @GET("/api/config/tips")
    suspend fun appTipList(): ApiResult<List<AppTipInfo>>
}
