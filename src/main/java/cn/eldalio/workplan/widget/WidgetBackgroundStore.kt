/*
 * Finds the single background file in filesDir and decodes it with a power-of-two sample size,
 * reading the file twice: once for bounds only, then once for pixels.
 */
package cn.eldalio.workplan.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

/**
 * The widgets' custom background: one app-private file that UCrop writes, read back scaled down for
 * the widgets (RemoteViews limits bitmap size) and the config page's preview.
 */
object WidgetBackgroundStore {
    fun bgFile(context: Context): File = File(context.filesDir, "widget_bg.jpg")

    /** The background decoded to at most about maxPx on its longer side, or null when none is stored. */
    fun loadBitmap(context: Context, maxPx: Int): Bitmap? {
        val file = bgFile(context)
        if (!file.exists()) return null
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        file.inputStream().use { BitmapFactory.decodeStream(it, null, bounds) }
        var sample = 1
        // Doubles sample while the longer side, halved once more, still reaches maxPx; a 4000x3000
        // file with maxPx 400 stops at 8 and decodes to 500x375.
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxPx) sample *= 2
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        return file.inputStream().use { BitmapFactory.decodeStream(it, null, options) }
    }
}
