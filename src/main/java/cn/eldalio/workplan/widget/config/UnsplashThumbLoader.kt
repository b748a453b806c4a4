/*
 * Loads a photo's thumbnail bitmap through UnsplashThumbCache inside a produceState block, storing
 * the result as that state's value.
 */
package cn.eldalio.workplan.widget.config

import android.graphics.Bitmap

import androidx.compose.runtime.ProduceStateScope

import cn.eldalio.workplan.widget.UnsplashPhoto
import cn.eldalio.workplan.widget.UnsplashThumbCache

internal class UnsplashThumbLoader(private val photo: UnsplashPhoto) {
    suspend fun ProduceStateScope<Bitmap?>.loadThumb() {
        value = UnsplashThumbCache.load(photo.thumbUrl())
    }
}
