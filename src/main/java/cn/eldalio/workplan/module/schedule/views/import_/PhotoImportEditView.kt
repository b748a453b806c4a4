package cn.eldalio.workplan.module.schedule.views.import_

import android.graphics.Bitmap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.IntSize
import cn.eldalio.workplan.util.mlog
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

/**
 * 拖拽中持续跟手：按指尖的归一化位置计算新的裁切框/遮罩框，经 write 逐点写回。
 */
private fun dragMoved(
    p: Offset,
    canvas: Size,
    dRect: Rect,
    minCrop: Float,
    minMaskNorm: Float,
    cropRect: Rect,
    maskStrokes: List<EditMaskStroke>,
    selectedMask: Int?,
    zoomScale: Float,
    zoomOffset: Offset,
    dragKind: String,
    dragAnchor: Offset,
    moveOrigin: Offset,
    write: (kind: String, rect: Rect?, maskIdx: Int?, drawing: Rect?) -> Unit,
) {
    // Undo the preview zoom before normalising, because dRect is in unzoomed canvas space. The
    // result is clamped to 0..1.
    val n = normPoint(zoomInverse(p, canvas, zoomScale, zoomOffset), dRect)
    // dragAnchor is the fixed opposite corner or edge for resize kinds, and the touch-down point
    // for "new", "mask" and the move kinds. Edge drags keep the side at least minCrop or
    // minMaskNorm from the anchor.
    when (dragKind) {
        "new" -> write("crop", normRect(dragAnchor, n), null, null)
        "tl", "tr", "bl", "br" -> write("crop", cornerRect(n, dragAnchor, minCrop), null, null)
        "t" -> write("crop", Rect(cropRect.left, min(max(n.y,0f),dragAnchor.y-minCrop), cropRect.right, dragAnchor.y), null, null)
        "b" -> write("crop", Rect(cropRect.left, dragAnchor.y, cropRect.right, max(min(n.y,1f),dragAnchor.y+minCrop)), null, null)
        "l" -> write("crop", Rect(min(max(n.x,0f),dragAnchor.x-minCrop), cropRect.top, dragAnchor.x, cropRect.bottom), null, null)
        "r" -> write("crop", Rect(dragAnchor.x, cropRect.top, max(min(n.x,1f),dragAnchor.x+minCrop), cropRect.bottom), null, null)
        "move" -> {
            // Moving keeps the size and clamps the origin so the box stays inside 0..1. With width
            // 0.4, origin 0.5 and dx 0.2, x becomes 0.6, not 0.7.
            val o = moveOrigin; val dx = n.x - dragAnchor.x; val dy = n.y - dragAnchor.y
            val nx = (o.x + dx).coerceIn(0f, (1f - cropRect.width))
            val ny = (o.y + dy).coerceIn(0f, (1f - cropRect.height))
            write("crop", Rect(nx, ny, nx + cropRect.width, ny + cropRect.height), null, null)
        }
        "mask" -> write("drawing", normRect(dragAnchor, n), null, null)
        "mmove" -> {
            // A missing or stale selection index ends the drag step without writing anything.
            if (selectedMask == null || selectedMask !in maskStrokes.indices) return
            val mr = maskStrokes[selectedMask].rect
            val nx = (moveOrigin.x + (n.x - dragAnchor.x)).coerceIn(0f, (1f - mr.width))
            val ny = (moveOrigin.y + (n.y - dragAnchor.y)).coerceIn(0f, (1f - mr.height))
            write("maskItem", Rect(nx, ny, nx + mr.width, ny + mr.height), selectedMask, null)
        }
        "mtl", "mtr", "mbl", "mbr" -> {
            if (selectedMask == null || selectedMask !in maskStrokes.indices) return
            write("maskItem", cornerRect(n, dragAnchor, minMaskNorm), selectedMask, null)
        }
        "mt" -> {
            if (selectedMask == null || selectedMask !in maskStrokes.indices) return
            val mr = maskStrokes[selectedMask].rect
            write(
                "maskItem",
                Rect(
                    mr.left,
                    min(max(n.y, 0f), dragAnchor.y - minMaskNorm),
                    mr.right,
                    dragAnchor.y
                ),
                selectedMask,
                null
            )
        }
        "mb" -> {
            if (selectedMask == null || selectedMask !in maskStrokes.indices) return
            val mr = maskStrokes[selectedMask].rect
            write(
                "maskItem",
                Rect(
                    mr.left,
                    dragAnchor.y,
                    mr.right,
                    max(min(n.y, 1f), dragAnchor.y + minMaskNorm)
                ),
                selectedMask,
                null
            )
        }
        "ml" -> {
            if (selectedMask == null || selectedMask !in maskStrokes.indices) return
            val mr = maskStrokes[selectedMask].rect
            write(
                "maskItem",
                Rect(
                    min(max(n.x, 0f), dragAnchor.x - minMaskNorm),
                    mr.top,
                    dragAnchor.x,
                    mr.bottom
                ),
                selectedMask,
                null
            )
        }
        "mr" -> {
            if (selectedMask == null || selectedMask !in maskStrokes.indices) return
            val mr = maskStrokes[selectedMask].rect
            write(
                "maskItem",
                Rect(
                    dragAnchor.x,
                    mr.top,
                    max(min(n.x, 1f), dragAnchor.x + minMaskNorm),
                    mr.bottom
                ),
                selectedMask,
                null
            )
        }
    }
}

/**
 * 手指抬起时落定：
 *  - mask 画笔：达到最小尺寸才入 strokes 并选中新项，随后清掉正在画的框
 *  - new 裁切退化（单点/极小）：退回拖拽前的裁切框
 */
private fun dragEnded(
    dRect: Rect,
    minMaskPx: Float,
    minCrop: Float,
    dragKind: String?,
    drawingRect: Rect?,
    cropRect: Rect,
    cropBeforeDrag: Rect,
    maskStrokes: List<EditMaskStroke>,
    maskColorIdx: Int,
    writeStrokes: (List<EditMaskStroke>) -> Unit,
    writeSel: (Int?) -> Unit,
    writeDrawing: (Rect?) -> Unit,
    writeCrop: (Rect) -> Unit,
) {
    // mask 画笔 → 达到最小尺寸才落定入 strokes，并选中新加的一项。
    if (dragKind == "mask") {
        // The minimum is checked in display pixels on the longer side. With width 0.1 on a 500px
        // dRect that side is 50px.
        if (drawingRect != null && max(drawingRect.width * dRect.width, drawingRect.height * dRect.height) >= minMaskPx) {
            writeStrokes(maskStrokes + EditMaskStroke(drawingRect, maskColorIdx))
            // The old size is the index of the stroke just appended.
            writeSel(maskStrokes.size)
        }
        // The in-progress box is cleared whether or not it was committed.
        writeDrawing(null)
    }
    // 裁切 new：退化（单点/极小）→ 退回拖拽前的裁切框
    if (dragKind == "new" && (cropRect.width < minCrop || cropRect.height < minCrop)) writeCrop(cropBeforeDrag)
}

// ---- 坐标工具（归一化 [0,1]<->屏幕 Offset）----
private fun displayRect(container: Size, imgSize: Size): Rect {
    // Degenerate sizes fall back to the whole container instead of dividing by zero.
    if (imgSize.width <= 0 || imgSize.height <= 0 || container.width <= 0 || container.height <= 0) return Rect(0f, 0f, container.width, container.height)
    // Fit-inside scale, centred with letterbox bars. Container 1000x800 and image 2000x1000 give
    // s=0.5, a 1000x500 image, and top=150.
    val s = min(container.width / imgSize.width, container.height / imgSize.height)
    val w = imgSize.width * s; val h = imgSize.height * s
    return Rect((container.width - w) / 2f, (container.height - h) / 2f, (container.width + w) / 2f, (container.height + h) / 2f)
}
private fun normPoint(p: Offset, dRect: Rect) = Offset(
    ((p.x - dRect.left) / dRect.width).coerceIn(0f, 1f),
    ((p.y - dRect.top) / dRect.height).coerceIn(0f, 1f)
)
private fun pointRect(r: Rect, dRect: Rect) = Rect(
    dRect.left + r.left * dRect.width, dRect.top + r.top * dRect.height,
    dRect.left + r.right * dRect.width, dRect.top + r.bottom * dRect.height
)
/**
 * Corners are ordered, so a drag in any direction gives non-negative width and height.
 */
private fun normRect(a: Offset, b: Offset) = Rect(min(a.x.coerceIn(0f,1f), b.x.coerceIn(0f,1f)), min(a.y.coerceIn(0f,1f), b.y.coerceIn(0f,1f)), max(a.x.coerceIn(0f,1f), b.x.coerceIn(0f,1f)), max(a.y.coerceIn(0f,1f), b.y.coerceIn(0f,1f)))
/**
 * 角拖拽：以对角 anchor 为定点，允许越过对边翻转；宽高不小于 minSize，
 * 整个框保持在 0..1 内。
 */
private fun cornerRect(n: Offset, anchor: Offset, minSize: Float): Rect {
    // The corner may cross the anchor and flip. Near an edge the box is shifted so it keeps
    // minSize. With anchor.x=0.95, minSize 0.1 and xc=0.98, sx=1.05 clamps to 1 and w becomes 0.1,
    // so left=0.9 and right=1.0, and the anchor is no longer an edge.
    val xc = n.x.coerceIn(0f, 1f); val yc = n.y.coerceIn(0f, 1f)
    val sx = if (xc < anchor.x) min(xc, anchor.x - minSize) else max(xc, anchor.x + minSize)
    val sy = if (yc < anchor.y) min(yc, anchor.y - minSize) else max(yc, anchor.y + minSize)
    val lC = sx.coerceIn(0f, 1f); val tC = sy.coerceIn(0f, 1f)
    val l = min(lC, anchor.x); val t = min(tC, anchor.y)
    val wRaw = abs(lC - anchor.x); val hRaw = abs(tC - anchor.y)
    val w = wRaw.coerceIn(minSize, 1f); val h = hRaw.coerceIn(minSize, 1f)
    return Rect(min(l, 1f - w), min(t, 1f - h), min(l, 1f - w) + w, min(t, 1f - h) + h)
}

// 裁切框的 8 个手柄：4 角 + 4 边中点。
private fun handles(c: Rect): List<Pair<String, androidx.compose.ui.geometry.Offset>> = listOf(
    "tl" to Offset(c.left, c.top),
    "tr" to Offset(c.right, c.top),
    "bl" to Offset(c.left, c.bottom),
    "br" to Offset(c.right, c.bottom),
    "t" to Offset(c.left + c.width / 2f, c.top),
    "b" to Offset(c.left + c.width / 2f, c.bottom),
    "l" to Offset(c.left, c.top + c.height / 2f),
    "r" to Offset(c.right, c.top + c.height / 2f)
)

/**
 * 预览缩放坐标变换（以画布中心为缩放中心）。zoomForward 把点映到缩放后的画面位置；
 * zoomInverse 把指尖位置映回未缩放坐标；矩形用正向映射重建。
 */
private fun zoomForward(p: androidx.compose.ui.geometry.Offset, canvas: Size, scale: Float, offset: Offset): androidx.compose.ui.geometry.Offset {
    // Scaling is about the canvas centre, then offset. With width 1000, scale 2 and zero offset,
    // x=600 maps to 700, and zoomInverse maps 700 back to 600.
    val cx = canvas.width / 2f
    val cy = canvas.height / 2f
    return Offset(cx + (p.x - cx) * scale + offset.x, cy + (p.y - cy) * scale + offset.y)
}
private fun zoomInverse(p: androidx.compose.ui.geometry.Offset, canvas: Size, scale: Float, offset: Offset): androidx.compose.ui.geometry.Offset {
    val cx = canvas.width / 2f
    val cy = canvas.height / 2f
    return Offset(cx + (p.x - cx - offset.x) / scale, cy + (p.y - cy - offset.y) / scale)
}

private fun zoomRect(r: Rect, canvas: IntSize, scale: Float, offset: Offset): Rect =
    zoomRect(r, Size(canvas.width.toFloat(), canvas.height.toFloat()), scale, offset)

private fun zoomRect(r: Rect, canvas: Size, scale: Float, offset: Offset): Rect {
    val tl = zoomForward(Offset(r.left, r.top), canvas, scale, offset)
    val br = zoomForward(Offset(r.right, r.bottom), canvas, scale, offset)
    // min/max keep the rebuilt rect ordered.
    return Rect(min(tl.x, br.x), min(tl.y, br.y), max(tl.x, br.x), max(tl.y, br.y))
}

private fun clampZoomOffset(offset: Offset, canvas: Size, dRect: Rect, scale: Float): Offset {
    // Pan is limited to half the zoomed image size in each direction.
    val maxX = dRect.width * scale / 2f
    val maxY = dRect.height * scale / 2f
    return Offset(offset.x.coerceIn(-maxX, maxX), offset.y.coerceIn(-maxY, maxY))
}

/**
 * Identity check: working being a different object from reset counts as an edit.
 */
private fun hasEdits(maskStrokes: List<EditMaskStroke>, working: Bitmap?, reset: Bitmap?) =
    maskStrokes.isNotEmpty() || working !== reset

/**
 * The crop counts only when some edge is more than 0.001 away from the full frame.
 */
private fun canApplyCrop(cropRect: Rect): Boolean =
    abs(cropRect.left) > 1e-3f || abs(cropRect.top) > 1e-3f ||
        abs(1f - cropRect.right) > 1e-3f || abs(1f - cropRect.bottom) > 1e-3f

// 应用裁切：按 cropRect 截取 working（宽高至少 2px），遮罩按裁切框 remap；
// 裁前的图和 strokes 入撤销栈，最多保留 3 步。
private fun applyCrop(
    working: Bitmap?,
    strokes: List<EditMaskStroke>,
    cropRect: Rect,
    undoStack: List<Pair<Bitmap, List<EditMaskStroke>>>,
    write: (Bitmap, List<EditMaskStroke>, List<Pair<Bitmap, List<EditMaskStroke>>>) -> Unit,
) {
    val w = working ?: return
    if (!canApplyCrop(cropRect)) return
    // Origin is floored and size ceiled, then kept at least 2px and inside the bitmap. Width 1000
    // with left 0.1234 gives x=123.
    val x = floor(cropRect.left * w.width).toInt().coerceIn(0, w.width - 2)
    val y = floor(cropRect.top * w.height).toInt().coerceIn(0, w.height - 2)
    val wC = ceil((cropRect.right - cropRect.left) * w.width).toInt().coerceIn(2, w.width - x)
    val hC = ceil((cropRect.bottom - cropRect.top) * w.height).toInt().coerceIn(2, w.height - y)
    // On failure the error is logged and nothing is written.
    val newW = try { Bitmap.createBitmap(w, x, y, wC, hC) } catch (t: Exception) { mlog("edit applyCrop error", t); return }
    // Masks are remapped into the new frame. Undo keeps the last 3 states and drops the oldest.
    write(newW, remapMasks(strokes, cropRect), (undoStack + (w to strokes)).takeLast(3))
}
