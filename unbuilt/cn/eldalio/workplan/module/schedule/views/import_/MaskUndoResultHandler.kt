/*
 * A callable object matching a three-argument function type, which replaces the bitmap, the
 * strokes and the undo stack in one call. It then clears the selection and resets the crop to the
 * unit rectangle and the zoom to scale 1 at the origin.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect

/** 应用新的位图、选区与撤销栈，清除选中并重置裁剪框和缩放。 */
internal class MaskUndoResultHandler(
    private val workingBitmap: MutableState<Bitmap?>,
    private val maskStrokes: MutableState<List<EditMaskStroke>>,
    private val undoStack: MutableState<List<Pair<Bitmap, List<EditMaskStroke>>>>,
    private val selectedMask: MutableState<Int?>,
    private val cropRect: MutableState<Rect>,
    private val zoomScale: MutableState<Float>,
    private val zoomOffset: MutableState<Offset>,
) : (Bitmap?, List<EditMaskStroke>, List<Pair<Bitmap, List<EditMaskStroke>>>) -> Unit {

    override fun invoke(
        bitmap: Bitmap?,
        m: List<EditMaskStroke>,
        u: List<Pair<Bitmap, List<EditMaskStroke>>>
    ) {
        workingBitmap.value = bitmap
        maskStrokes.value = m
        undoStack.value = u
        // selectedMask is an index into maskStrokes, so after the list is swapped the old index
        // could point past the end or at a different stroke.
        selectedMask.value = null
        cropRect.value = Rect(0f, 0f, 1f, 1f)
        zoomScale.value = 1f
        zoomOffset.value = Offset.Zero
    }
}
