/*
 * search builds the query URL, fetches it and parses the JSON into photos. download fetches a
 * photo's full file, and loadThumb goes through UnsplashThumbCache. Every network read goes
 * through fetch, which runs on the IO dispatcher and turns any failure or unsuccessful status into
 * null.
 */
package cn.eldalio.workplan.widget

import android.graphics.Bitmap
import cn.eldalio.workplan.hilt.AppModule
import cn.eldalio.workplan.util.mlog
import com.alibaba.fastjson2.JSON
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Photo search for the widget background picker, in the shape of Unsplash's /search/photos API. It
 * asks the app's own server (the one AppModule's setting names); no Unsplash key exists in the
 * app. Every call answers empty/null on any error, which the picker shows as a load failure.
 */
object UnsplashService {
    /** The picker's category chips; each label is also the search query. */
    val CATEGORY_CHIPS = listOf("风景", "天空", "海洋", "森林", "花卉", "城市", "极简")

    /**
     * One client serves every call, so connections are pooled. A read fails after 30 seconds
     * without data.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    suspend fun search(query: String): List<UnsplashPhoto> {
        // trimEnd prevents a double slash after the server address. The query is form-encoded, so
        // spaces become +.
        val url = AppModule.serverUrl().trimEnd('/') + "/unsplash/search/photos?per_page=30&query=" +
                URLEncoder.encode(query, "UTF-8")
        val body = fetch(url) ?: return emptyList()
        return try {
            // A null parse result and a missing results list both give an empty list.
            JSON.parseObject(String(body, Charsets.UTF_8), UnsplashSearchResponse::class.java)?.results ?: emptyList()
        } catch (e: Exception) {
            mlog("unsplash search parse error", e)
            emptyList()
        }
    }

    suspend fun loadThumb(photo: UnsplashPhoto): Bitmap? = UnsplashThumbCache.load(photo.thumbUrl())

    suspend fun download(photo: UnsplashPhoto): ByteArray? =
        if (photo.downloadUrl() == "") null else fetch(photo.downloadUrl())

    internal suspend fun fetch(url: String): ByteArray? = withContext(Dispatchers.IO) {
        try {
            // use closes the response, and a successful body is read whole into memory.
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (response.isSuccessful) response.body?.bytes() else null
            }
        } catch (e: Exception) {
            mlog("unsplash fetch error $url", e)
            null
        }
    }
}
