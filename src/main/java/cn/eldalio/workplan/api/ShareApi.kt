package cn.eldalio.workplan.api

import cn.eldalio.workplan.api.dto.ProjectDTO

import retrofit2.http.GET
import retrofit2.http.Query

interface ShareApi {
    /**
     * The list may be null when the user id has no data.
     */
    @GET("/api/share/fetch")
    suspend fun fetchData(@Query("userUuid") userUuid: String): ApiResult<List<ProjectDTO>?>
}
