/*
 * Drives one touch gesture on the photo crop canvas, from the first finger down until every finger
 * is lifted, reading and writing shared Compose state passed in as MutableState parameters.
 * dragStarted picks the drag kind, anchor and selection. Each later frame either pinch-zooms and
 * pans with two fingers or hands the single finger to dragMoved, whose results are written back by
 * kind. On release, dragEnded commits the drawn mask or the crop. The pinch flag, drag kind, pan
 * anchor and near-1 zoom are then reset for the next gesture.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import kotlin.math.hypot

/**
 * 照片导入裁剪手势：单指拖拽/新建裁剪框或画/清选框；双指捏合缩放 + 平移。
 */
@Suppress("LongParameterList", "CyclomaticComplexMethod")
internal suspend fun AwaitPointerEventScope.handlePhotoCropGestures(
    canvas: Size,
    dRect: Rect,
    minCrop: Float,
    minMaskNorm: Float,
    handleHitPx: Float,
    maxZoom: Float,
    minMaskPx: Float,
    cropRect: MutableState<Rect>,
    cropBeforeDrag: MutableState<Rect>,
    maskStrokes: MutableState<List<EditMaskStroke>>,
    selectedMask: MutableState<Int?>,
    zoomScale: MutableState<Float>,
    zoomOffset: MutableState<Offset>,
    mode: MutableState<String>,
    dragKind: MutableState<String>,
    dragAnchor: MutableState<Offset>,
    moveOrigin: MutableState<Offset>,
    pinching: MutableState<Boolean>,
    pinchStartScale: MutableState<Float>,
    pinchStartDist: MutableState<Float>,
    lastPanLocation: MutableState<Offset?>,
    drawingRect: MutableState<Rect?>,
    maskColorIdx: MutableState<Int>
) {
    // requireUnconsumed = false lets the gesture start even when another handler has already
    // consumed the down event.
    val first = awaitFirstDown(requireUnconsumed = false)
    // Snapshots the crop so that a pinch can undo a "new" crop drag, and so dragEnded can compare
    // against the crop as it was before the drag.
    cropBeforeDrag.value = cropRect.value
    dragStarted(
        loc = first.position, canvas = canvas, dRect = dRect,
        minCrop = minCrop, minMaskNorm = minMaskNorm, handleHitPx = handleHitPx,
        curRect = cropRect.value, strokes = maskStrokes.value,
        selIdx = selectedMask.value, zoomScale = zoomScale.value,
        zoomOffset = zoomOffset.value, mode = mode.value
    ) { kind, anchor, origin, sel ->
        dragKind.value = kind
        dragAnchor.value = anchor
        moveOrigin.value = origin
        selectedMask.value = sel
    }

    while (true) {
        val event = awaitPointerEvent()
        val pressed = event.changes.filter { it.pressed }
        // The gesture ends only when no pointer is still pressed, so lifting one of two fingers
        // keeps the loop running.
        if (pressed.isEmpty()) break

        if (pressed.size >= 2) {
            // The first two-finger frame records the baseline scale and finger distance. It
            // cancels any single-finger action: a "new" crop is rolled back, a half-drawn
            // rectangle is dropped, and the drag kind is cleared.
            if (!pinching.value) {
                pinching.value = true
                pinchStartScale.value = zoomScale.value
                pinchStartDist.value = hypot(
                    pressed[0].position.x - pressed[1].position.x,
                    pressed[0].position.y - pressed[1].position.y
                )
                lastPanLocation.value = null
                if (dragKind.value == "new") {
                    cropRect.value = cropBeforeDrag.value
                }
                drawingRect.value = null
                dragKind.value = ""
            }
            val curDist = hypot(
                pressed[0].position.x - pressed[1].position.x,
                pressed[0].position.y - pressed[1].position.y
            )
            // This guards against dividing by zero when both fingers touch the same point. For
            // example, a start scale of 1 at 200 px apart, now 400 px apart, gives 2, which is
            // then clamped to 1..maxZoom.
            if (pinchStartDist.value > 0f) {
                zoomScale.value = (pinchStartScale.value * curDist /
                    pinchStartDist.value).coerceIn(1f, maxZoom)
            }
            val center = Offset(
                (pressed[0].position.x + pressed[1].position.x) / 2f,
                (pressed[0].position.y + pressed[1].position.y) / 2f
            )
            // No pan happens on the first pinch frame because the anchor is still null.
            // Afterwards, the change in the midpoint is added to the offset and clamped by
            // clampZoomOffset.
            lastPanLocation.value?.let { last ->
                zoomOffset.value = clampZoomOffset(
                    Offset(
                        zoomOffset.value.x + center.x - last.x,
                        zoomOffset.value.y + center.y - last.y
                    ),
                    canvas, dRect, zoomScale.value
                )
            }
            lastPanLocation.value = center
            event.changes.forEach { it.consume() }
        } else if (!pinching.value) {
            dragMoved(
                p = pressed[0].position, canvas = canvas, dRect = dRect,
                minCrop = minCrop, minMaskNorm = minMaskNorm,
                cropRect = cropRect.value, maskStrokes = maskStrokes.value,
                selectedMask = selectedMask.value, zoomScale = zoomScale.value,
                zoomOffset = zoomOffset.value, dragKind = dragKind.value,
                dragAnchor = dragAnchor.value, moveOrigin = moveOrigin.value
            ) { kind, rect, idx, _ ->
                // dragMoved passes the new rect second and names its target in kind.
                when (kind) {
                    "crop" -> if (rect != null) cropRect.value = rect
                    "drawing" -> drawingRect.value = rect
                    "maskItem" -> if (rect != null && idx != null && idx in maskStrokes.value.indices) {
                        maskStrokes.value = maskStrokes.value.toMutableList().also { it[idx] = EditMaskStroke(rect, it[idx].colorIdx) }
                    }
                }
            }
            pressed[0].consume()
        }
    }

    // Commits the finished drag through the writer callbacks, which set the shared state directly.
    dragEnded(
        dRect = dRect, minMaskPx = minMaskPx, minCrop = minCrop,
        dragKind = dragKind.value, drawingRect = drawingRect.value,
        cropRect = cropRect.value, cropBeforeDrag = cropBeforeDrag.value,
        maskStrokes = maskStrokes.value, maskColorIdx = maskColorIdx.value,
        writeStrokes = { maskStrokes.value = it },
        writeSel = { selectedMask.value = it },
        writeDrawing = { drawingRect.value = it },
        writeCrop = { cropRect.value = it }
    )
    dragKind.value = ""
    pinching.value = false
    lastPanLocation.value = null
    // A scale within 0.001 of 1 snaps to exactly 1 with no offset. For example, 1.0005 becomes 1
    // with Offset.Zero.
    if (zoomScale.value <= 1.001f) {
        zoomScale.value = 1f
        zoomOffset.value = Offset.Zero
    }
}
