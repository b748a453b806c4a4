/*
 * Stores a new bitmap and mask strokes in shared Compose state when called with two arguments, and
 * returns crop and zoom to their starting values, so an image that is swapped in starts uncropped
 * and unzoomed.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import kotlin.jvm.internal.Lambda

// Applies a new bitmap and mask strokes, then resets crop and zoom to their defaults.
private class PhotoImportResetLambda(
    private val workingBitmap: MutableState<Bitmap?>,
    private val maskStrokes: MutableState<List<EditMaskStroke>>,
    private val cropRect: MutableState<Rect?>,
    private val zoomScale: MutableState<Float>,
    private val zoomOffset: MutableState<Offset>,
) : Lambda<Unit>(2), Function2<Bitmap?, List<EditMaskStroke>, Unit> {
    override fun invoke(bitmap: Bitmap?, strokes: List<EditMaskStroke>) {
        workingBitmap.value = bitmap
        maskStrokes.value = strokes
        // The default crop is a non-null unit rect from (0,0) to (1,1), not null.
        cropRect.value = Rect(0f, 0f, 1f, 1f)
        // A scale of 1 with a zero offset means no zoom or pan.
        zoomScale.value = 1f
        zoomOffset.value = Offset.Zero
    }
}
