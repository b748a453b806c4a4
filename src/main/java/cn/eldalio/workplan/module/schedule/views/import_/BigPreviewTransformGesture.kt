/*
 * Turns transform gestures into updates of the shared scale and offset states; the tap-dismiss
 * handler reads the same scale.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlin.ranges.coerceIn

/**
 * 双指缩放与单指拖动：缩放限制在 1 到 6 倍之间，回到原始尺寸时复位偏移。
 */
internal class BigPreviewTransformGesture(
    private val scale: MutableState<Float>,
    private val offset: MutableState<Offset>,
) : (Offset, Offset, Float, Float) -> Unit {
    override fun invoke(centroid: Offset, pan: Offset, zoom: Float, rotation: Float) {
        // Zoom compounds on the current scale: scale 2 with zoom 4 gives 8, clamped to 6. Rotation
        // is ignored.
        val newScale = (scale.value * zoom).coerceIn(1f, 6f)
        scale.value = newScale
        offset.value = if (newScale <= 1.01f) Offset.Zero else offset.value + pan
    }
}
