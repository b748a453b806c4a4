/*
 * Retrofit service with two calls to caller-supplied full URLs: an image upload for schedule
 * recognition and a status lookup. Each returns the unparsed response.
 */
package cn.eldalio.workplan.api

import retrofit2.http.GET

interface SchedulePhotoApi {

    /**
     * The uid is sent twice, as a query parameter and as a form part.
     */
    @retrofit2.http.Multipart
    @retrofit2.http.POST
    suspend fun recognizeSchedule(
        @retrofit2.http.Url url: String,
        @retrofit2.http.Query("source") source: String,
        @retrofit2.http.Query("uid") uid: String,
        @retrofit2.http.Part image: okhttp3.MultipartBody.Part,
        @retrofit2.http.Part("prompt") prompt: okhttp3.RequestBody,
        @retrofit2.http.Part("uid") uidBody: okhttp3.RequestBody
    ): retrofit2.Response<okhttp3.ResponseBody>

    @GET
    suspend fun getScheduleStatus(
        @retrofit2.http.Url url: String,
        @retrofit2.http.Query("uid") uid: String,
    ): retrofit2.Response<okhttp3.ResponseBody>
}
