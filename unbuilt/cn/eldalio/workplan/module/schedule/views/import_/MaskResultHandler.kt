/*
 * A callable object that is passed wherever a (Bitmap?, List<EditMaskStroke>) -> Unit is expected.
 * It installs the given bitmap and strokes, resets the crop to the unit rectangle 0..1, and
 * returns the zoom to scale 1 with no offset.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect

/** 应用新的位图与选区，并重置裁剪框和缩放。 */
internal class MaskResultHandler(
    private val workingBitmap: MutableState<Bitmap?>,
    private val maskStrokes: MutableState<List<EditMaskStroke>>,
    private val cropRect: MutableState<Rect>,
    private val zoomScale: MutableState<Float>,
    private val zoomOffset: MutableState<Offset>,
) : (Bitmap?, List<EditMaskStroke>) -> Unit {

    override fun invoke(bitmap: Bitmap?, m: List<EditMaskStroke>) {
        workingBitmap.value = bitmap
        maskStrokes.value = m
        cropRect.value = Rect(0f, 0f, 1f, 1f)
        zoomScale.value = 1f
        zoomOffset.value = Offset.Zero
    }
}
