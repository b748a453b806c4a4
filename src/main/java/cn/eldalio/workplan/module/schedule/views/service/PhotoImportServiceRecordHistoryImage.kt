/*
 * Writes a JPEG thumbnail of an image file, with its long edge at most 300px, into the history
 * directory, then trims the history. Reading the bounds first lets a cheap power-of-two decode run
 * before the exact scaling.
 */
package cn.eldalio.workplan.module.schedule.views.service

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import cn.eldalio.workplan.util.mlog
import java.io.File
import java.io.FileOutputStream
import kotlin.math.roundToInt

private suspend fun PhotoImportService.recordHistoryImage(dst: File) {
    try {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(dst.path, bounds)
        // Largest power-of-two sample size that keeps the long edge at 300px or more
        var sample = 1
        val longEdge = maxOf(bounds.outWidth, bounds.outHeight)
        // For example, a long edge of 4000 gives sample 8, since 4000/16 = 250 falls below 300, so
        // the image decodes at about 500px.
        while (longEdge / (sample * 2) >= 300) sample *= 2
        val opts = BitmapFactory.Options().apply { inSampleSize = sample }
        val full = BitmapFactory.decodeFile(dst.path, opts) ?: return
        val maxEdge = maxOf(full.width, full.height)
        // For example, 500x375 gives a ratio of 0.6 and a thumbnail of 300x225.
        val ratio = if (maxEdge > 300) 300.0 / maxEdge else 1.0
        val thumb = Bitmap.createScaledBitmap(
            full,
            (full.width * ratio).roundToInt().coerceAtLeast(1),
            (full.height * ratio).roundToInt().coerceAtLeast(1),
            true
        )
        FileOutputStream(File(historyDir(), dst.nameWithoutExtension + "_t.jpg")).use { out ->
            thumb.compress(Bitmap.CompressFormat.JPEG, 70, out)
        }
        // createScaledBitmap may return its source unchanged, so only a distinct source is
        // recycled.
        if (thumb !== full) full.recycle()
    } catch (e: Exception) {
        mlog("history thumb error", e)
    }
    // This still runs after a caught error, but not after the early return on a failed decode.
    trimHistory()
}
