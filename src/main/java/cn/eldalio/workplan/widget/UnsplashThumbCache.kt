/*
 * Returns a thumbnail for a URL from the in-memory LRU cache when it is there; otherwise it
 * fetches the bytes through UnsplashService, and caches only the ones that decode, up to 60
 * entries.
 */
package cn.eldalio.workplan.widget

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache

/** Picker thumbnails by URL, kept in memory while the app runs so reopening the picker is instant. */
object UnsplashThumbCache {
    private val cache = LruCache<String, Bitmap>(60)

    suspend fun load(url: String): Bitmap? {
        if (url == "") return null
        cache.get(url)?.let { return it }
        val bytes = UnsplashService.fetch(url) ?: return null
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.also { cache.put(url, it) }
    }
}
