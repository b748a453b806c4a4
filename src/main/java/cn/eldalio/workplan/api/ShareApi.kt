package cn.eldalio.workplan.api

import cn.eldalio.workplan.api.dto.ProjectDTO

import retrofit2.http.GET
import retrofit2.http.Query

interface ShareApi {
    /**
     * Both the list and its items may be null; callers need to skip nulls.
     */
    @GET("/api/share/fetch")
    suspend fun fetchData(@Query("userUuid") userUuid: String): ApiResult<List<ProjectDTO?>?>
}
