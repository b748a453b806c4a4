/*
 * Pure helpers for a photo editing step that crops an image and paints solid mask rectangles over
 * parts of it. Crop and mask boxes are 0..1 fractions of the displayed image: displayRect places
 * that image in the canvas, and zoomForward and zoomInverse convert to and from the zoomed
 * preview. A gesture calls dragStarted to pick a drag kind and anchor, dragMoved on each move and
 * dragEnded on release. None of them keeps state; they report changes through write callbacks.
 * applyCrop, rotateCW and renderFinal turn the edits into bitmaps, decodeUprightBitmap loads the
 * starting one, and the rest draw the overlay and toolbar.
 */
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
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.eldalio.workplan.ui.theme.themeColor
import cn.eldalio.workplan.util.MyImageCompressTool

/**
 * 拖拽中持续跟手：按指尖的归一化位置计算新的裁切框/遮罩框，经 write 逐点写回。
 */
internal fun dragMoved(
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
            // This uses the same clamp as "move", sized by the selected mask instead. moveOrigin
            // is the mask's top-left from touch-down and the delta is measured from dragAnchor, so
            // each event recomputes from the start of the drag rather than adding up small steps.
            val mr = maskStrokes[selectedMask].rect
            val nx = (moveOrigin.x + (n.x - dragAnchor.x)).coerceIn(0f, (1f - mr.width))
            val ny = (moveOrigin.y + (n.y - dragAnchor.y)).coerceIn(0f, (1f - mr.height))
            // "maskItem" with the index tells the caller to replace just that stroke's rect.
            write("maskItem", Rect(nx, ny, nx + mr.width, ny + mr.height), selectedMask, null)
        }
        "mtl", "mtr", "mbl", "mbr" -> {
            if (selectedMask == null || selectedMask !in maskStrokes.indices) return
            // Mask corners use the same cornerRect as crop corners, with minMaskNorm as the floor.
            write("maskItem", cornerRect(n, dragAnchor, minMaskNorm), selectedMask, null)
        }
        "mt" -> {
            if (selectedMask == null || selectedMask !in maskStrokes.indices) return
            // Top edge of a mask: the bottom stays at dragAnchor.y, the mask's bottom from
            // dragStarted, and the top may come no closer to it than minMaskNorm. With
            // dragAnchor.y 0.5 and minMaskNorm 0.05, a finger at 0.48 gives a top of 0.45. The
            // crop "t" case works the same way with minCrop.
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
            // Mirror of "mt": the top is fixed, and the bottom is kept at least minMaskNorm below
            // it and at most 1.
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
            // The left and right edges apply the same rule on x and keep the mask's current top
            // and bottom.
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
 * Touch-down: decides what the drag does from where the finger lands and hands write the kind, the
 * anchor (the opposite corner or edge of a handle, else the touch point), the move origin and the
 * selected mask. Crop mode: a handle of curRect, inside it ("move") or a new box ("new"). Mask
 * mode: a handle of the selected mask ("m"+handle), inside a mask, topmost first ("mmove"), or a
 * new mask ("mask", selection cleared). Handles are hit in screen pixels, under the preview zoom.
 */
internal fun dragStarted(
    loc: Offset,
    canvas: Size,
    dRect: Rect,
    minCrop: Float,
    minMaskNorm: Float,
    handleHitPx: Float,
    curRect: Rect,
    strokes: List<EditMaskStroke>,
    selIdx: Int?,
    zoomScale: Float,
    zoomOffset: Offset,
    mode: String,
    write: (kind: String, anchor: Offset, origin: Offset, sel: Int?) -> Unit,
) {
    // This is the same mapping as in dragMoved, so the point tested here matches the one later
    // moves are measured against.
    val n = normPoint(zoomInverse(loc, canvas, zoomScale, zoomOffset), dRect)
    // Each handle goes from image fraction to canvas pixel to zoomed screen position and is
    // compared with the raw touch, so handleHitPx is a fixed screen distance at any zoom. The
    // nearest handle within reach wins. On a tie, minByOrNull keeps the earlier one in handles
    // order, so corners win over edges.
    fun hit(r: Rect): String? = handles(r)
        .map { (k, h) -> k to (zoomForward(Offset(dRect.left + h.x * dRect.width, dRect.top + h.y * dRect.height), canvas, zoomScale, zoomOffset) - loc).getDistance() }
        .filter { it.second <= handleHitPx }.minByOrNull { it.second }?.first
    // Only the coordinate the handle moves is read by dragMoved: "t" uses y = bottom, "l" uses x = right.
    fun anchor(k: String, r: Rect) = Offset(if ('l' in k) r.right else r.left, if ('t' in k) r.bottom else r.top)
    if (mode == "crop") {
        val h = hit(curRect)
        when {
            // Resize kinds never read moveOrigin in dragMoved, so Offset.Zero is passed.
            h != null -> write(h, anchor(h, curRect), Offset.Zero, selIdx)
            // The anchor is the touch point and the origin is the box's top-left, to which "move"
            // adds the finger's offset.
            curRect.contains(n) -> write("move", n, Offset(curRect.left, curRect.top), selIdx)
            else -> write("new", n, Offset.Zero, selIdx)
        }
        // Crop mode passes selIdx through unchanged and returns before any mask logic.
        return
    }
    // A selection index that no longer exists in strokes is treated as no selection.
    val sel = selIdx?.takeIf { it in strokes.indices }
    // Only the selected mask's handles are tested. Another mask must first be selected by dragging
    // inside it before it can be resized.
    val h = sel?.let { hit(strokes[it].rect) }
    // renderFinal paints strokes in list order, so the last index that contains n is the one drawn
    // on top.
    val inside = strokes.indices.lastOrNull { strokes[it].rect.contains(n) }
    when {
        // Handles are checked before insides, so a handle reaching just outside the mask still
        // resizes it. Prefixing "m" turns "tl" into the "mtl" kind that dragMoved expects.
        sel != null && h != null -> write("m$h", anchor(h, strokes[sel].rect), Offset.Zero, sel)
        // Dragging inside a mask also makes it the selection.
        inside != null -> write("mmove", n, Offset(strokes[inside].rect.left, strokes[inside].rect.top), inside)
        else -> write("mask", n, Offset.Zero, null)
    }
}

/**
 * 手指抬起时落定：
 *  - mask 画笔：达到最小尺寸才入 strokes 并选中新项，随后清掉正在画的框
 *  - new 裁切退化（单点/极小）：退回拖拽前的裁切框
 */
internal fun dragEnded(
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
            // The stroke stores maskColorIdx at commit time, so later colour changes do not alter
            // it.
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
internal fun displayRect(container: Size, imgSize: Size): Rect {
    // Degenerate sizes fall back to the whole container instead of dividing by zero.
    if (imgSize.width <= 0 || imgSize.height <= 0 || container.width <= 0 || container.height <= 0) return Rect(0f, 0f, container.width, container.height)
    // Fit-inside scale, centred with letterbox bars. Container 1000x800 and image 2000x1000 give
    // s=0.5, a 1000x500 image, and top=150.
    val s = min(container.width / imgSize.width, container.height / imgSize.height)
    val w = imgSize.width * s; val h = imgSize.height * s
    return Rect((container.width - w) / 2f, (container.height - h) / 2f, (container.width + w) / 2f, (container.height + h) / 2f)
}
/**
 * Clamping means a touch in a letterbox bar or past the image acts like one on the nearest image
 * edge. With dRect left 100 and width 800, x 50 gives 0 and x 500 gives 0.5.
 */
private fun normPoint(p: Offset, dRect: Rect) = Offset(
    ((p.x - dRect.left) / dRect.width).coerceIn(0f, 1f),
    ((p.y - dRect.top) / dRect.height).coerceIn(0f, 1f)
)
/**
 * Inverse of normPoint for a whole rect, without clamping: left 0.5 with dRect left 100 and width
 * 800 gives x 500.
 */
internal fun pointRect(r: Rect, dRect: Rect) = Rect(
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
    // Taking the smaller of the clamped corner and the anchor keeps the edges in order when the
    // drag flips past the anchor.
    val l = min(lC, anchor.x); val t = min(tC, anchor.y)
    val wRaw = abs(lC - anchor.x); val hRaw = abs(tC - anchor.y)
    // w and h are raised to minSize again, because clamping the corner into 0..1 can shorten a
    // side below it.
    val w = wRaw.coerceIn(minSize, 1f); val h = hRaw.coerceIn(minSize, 1f)
    // min(l, 1 - w) slides the box left or up just enough to keep its right or bottom edge at most
    // 1.
    return Rect(min(l, 1f - w), min(t, 1f - h), min(l, 1f - w) + w, min(t, 1f - h) + h)
}

// 裁切框的 8 个手柄：4 角 + 4 边中点。
internal fun handles(c: Rect): List<Pair<String, Offset>> = listOf(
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
private fun zoomForward(p: Offset, canvas: Size, scale: Float, offset: Offset): Offset {
    // Scaling is about the canvas centre, then offset. With width 1000, scale 2 and zero offset,
    // x=600 maps to 700, and zoomInverse maps 700 back to 600.
    val cx = canvas.width / 2f
    val cy = canvas.height / 2f
    return Offset(cx + (p.x - cx) * scale + offset.x, cy + (p.y - cy) * scale + offset.y)
}
/**
 * Undoes zoomForward step by step: subtract the offset, divide by scale, then add the centre back.
 * scale must be non-zero.
 */
private fun zoomInverse(p: Offset, canvas: Size, scale: Float, offset: Offset): Offset {
    val cx = canvas.width / 2f
    val cy = canvas.height / 2f
    return Offset(cx + (p.x - cx - offset.x) / scale, cy + (p.y - cy - offset.y) / scale)
}

/**
 * Overload for callers holding an integer canvas size; it converts the size and delegates.
 */
private fun zoomRect(r: Rect, canvas: IntSize, scale: Float, offset: Offset): Rect =
    zoomRect(r, Size(canvas.width.toFloat(), canvas.height.toFloat()), scale, offset)

private fun zoomRect(r: Rect, canvas: Size, scale: Float, offset: Offset): Rect {
    val tl = zoomForward(Offset(r.left, r.top), canvas, scale, offset)
    val br = zoomForward(Offset(r.right, r.bottom), canvas, scale, offset)
    // min/max keep the rebuilt rect ordered.
    return Rect(min(tl.x, br.x), min(tl.y, br.y), max(tl.x, br.x), max(tl.y, br.y))
}

internal fun clampZoomOffset(offset: Offset, canvas: Size, dRect: Rect, scale: Float): Offset {
    // Pan is limited to half the zoomed image size in each direction.
    val maxX = dRect.width * scale / 2f
    val maxY = dRect.height * scale / 2f
    // With an 800px-wide image at scale 2, offset.x stays within -800..800.
    return Offset(offset.x.coerceIn(-maxX, maxX), offset.y.coerceIn(-maxY, maxY))
}

/**
 * Identity check: working being a different object from reset counts as an edit.
 */
internal fun hasEdits(maskStrokes: List<EditMaskStroke>, working: Bitmap?, reset: Bitmap?) =
    maskStrokes.isNotEmpty() || working !== reset

/**
 * The crop counts only when some edge is more than 0.001 away from the full frame.
 */
internal fun canApplyCrop(cropRect: Rect): Boolean =
    abs(cropRect.left) > 1e-3f || abs(cropRect.top) > 1e-3f ||
        abs(1f - cropRect.right) > 1e-3f || abs(1f - cropRect.bottom) > 1e-3f

// 应用裁切：按 cropRect 截取 working（宽高至少 2px），遮罩按裁切框 remap；
// 裁前的图和 strokes 入撤销栈，最多保留 3 步。
internal fun applyCrop(
    working: Bitmap?,
    strokes: List<EditMaskStroke>,
    cropRect: Rect,
    undoStack: List<Pair<Bitmap, List<EditMaskStroke>>>,
    write: (Bitmap, List<EditMaskStroke>, List<Pair<Bitmap, List<EditMaskStroke>>>) -> Unit,
) {
    // With no working bitmap there is nothing to crop, so nothing is written.
    val w = working ?: return
    // A crop matching the full frame returns early and leaves no undo entry.
    if (!canApplyCrop(cropRect)) return
    // Origin is floored and size ceiled, then kept at least 2px and inside the bitmap. Width 1000
    // with left 0.1234 gives x=123.
    val x = floor(cropRect.left * w.width).toInt().coerceIn(0, w.width - 2)
    val y = floor(cropRect.top * w.height).toInt().coerceIn(0, w.height - 2)
    // The width is ceiled and capped at w.width - x, so the region never passes the right edge.
    // With width 1000, left 0.1234 and right 0.5, x is 123 and the width is ceil(376.6) = 377,
    // ending at 500.
    val wC = ceil((cropRect.right - cropRect.left) * w.width).toInt().coerceIn(2, w.width - x)
    // The height follows the same rule against w.height - y.
    val hC = ceil((cropRect.bottom - cropRect.top) * w.height).toInt().coerceIn(2, w.height - y)
    // On failure the error is logged and nothing is written.
    val newW = try { Bitmap.createBitmap(w, x, y, wC, hC) } catch (t: Exception) { mlog("edit applyCrop error", t); return }
    // Masks are remapped into the new frame. Undo keeps the last 3 states and drops the oldest.
    write(newW, remapMasks(strokes, cropRect), (undoStack + (w to strokes)).takeLast(3))
}


/**
 * 把全图 0-1 归一化的 mask 笔画重映射到裁剪后坐标系。
 * 笔画与裁剪框的交集保留并裁到框内；与裁剪框无交集的笔画剔除。
 */
private fun remapMasks(strokes: List<EditMaskStroke>, crop: Rect): List<EditMaskStroke> {
    val out = mutableListOf<EditMaskStroke>()
    // Strokes keep their order and colour index; only the rects are rewritten.
    strokes.forEach { st ->
        val lx = max(st.rect.left, crop.left); val ty = max(st.rect.top, crop.top)
        val rx = min(st.rect.right, crop.right); val by = min(st.rect.bottom, crop.bottom)
        // Only a strictly positive overlap is kept, so strokes that just touch the crop edge are
        // dropped.
        if (rx > lx && by > ty) {
            // With crop (0.2,0.2,0.6,0.6), the stroke (0.1,0.3,0.4,0.5) clips to (0.2,0.3,0.4,0.5)
            // and maps to (0,0.25,0.5,0.75).
            out.add(EditMaskStroke(Rect(
                (lx - crop.left) / crop.width,
                (ty - crop.top) / crop.height,
                (rx - crop.left) / crop.width,
                (by - crop.top) / crop.height
            ), st.colorIdx))
        }
    }
    // A crop that overlaps no stroke returns an empty list.
    return out
}

internal fun rotateCW(
    working: Bitmap?,
    strokes: List<EditMaskStroke>,
    write: (Bitmap, List<EditMaskStroke>) -> Unit
) {
    if (working == null) return
    // postRotate(90f) turns clockwise on Android's y-down axes. createBitmap with this matrix
    // gives a bitmap with width and height swapped.
    val m = Matrix().apply { postRotate(90f) }
    val rotated = try {
        // On failure, write is never called, so the bitmap and strokes stay as they were.
        Bitmap.createBitmap(working, 0, 0, working.width, working.height, m, true)
    } catch (e: Exception) { mlog("edit rotate error", e); return }
    // 坐标换算到顺时针 90° 旋转后的空间：(x', y') = (1 - y, x)，矩形更新为 (1-b, l, 1-b+h, l+w)。
    val mapped = strokes.map { st ->
        EditMaskStroke(
            Rect(
                1f - st.rect.bottom, st.rect.left,
                1f - st.rect.bottom + st.rect.height, st.rect.left + st.rect.width
            ),
            st.colorIdx
        )
    }
    // The bitmap and strokes go out in one write, so they stay in the same frame. For example, a
    // stroke (0.1, 0.2, 0.3, 0.6) becomes (0.4, 0.1, 0.8, 0.3).
    write(rotated, mapped)
}

/** 把当前 mask 烘焙到 working 像素上，裁成实色矩形（含 6px 扩边，最多 2%）。 */
/** 仅当 hasEdits 成立时产出，否则 null。 */
internal fun renderFinal(working: Bitmap?, reset: Bitmap?, strokes: List<EditMaskStroke>): Bitmap? {
    // Returns null when there are no edits or no working bitmap, so callers must treat null as no
    // change.
    if (!hasEdits(strokes, working, reset) || working == null) return null
    // Drawing into a new ARGB_8888 bitmap leaves working itself unpainted.
    val out = Bitmap.createBitmap(working.width, working.height, Bitmap.Config.ARGB_8888)
    val canvas = android.graphics.Canvas(out)
    canvas.drawBitmap(working, 0f, 0f, null)
    // With anti-aliasing off, the rect edges stay hard and no border pixels are blended.
    val paint = Paint().apply { isAntiAlias = false }
    // Six pixels expressed as a 0-1 fraction and capped at 2%. A 1000 px edge gives 0.006, while a
    // 200 px edge would give 0.03, which is capped to 0.02.
    val bleedX = min(6f / max(working.width.toFloat(), 1f), 0.02f)
    val bleedY = min(6f / max(working.height.toFloat(), 1f), 0.02f)
    // Strokes are painted in list order, so a later one covers an earlier one where they overlap.
    strokes.forEach { st ->
        paint.color = maskPalette[st.colorIdx].second
        // Each side grows by the bleed: with width 1000 and left 0.1, left becomes (0.1 - 0.006) ×
        // 1000 = 94 px.
        val left = (st.rect.left - bleedX) * working.width
        val top = (st.rect.top - bleedY) * working.height
        val right = (st.rect.right + bleedX) * working.width
        val bottom = (st.rect.bottom + bleedY) * working.height
        // Floor and ceil widen the rectangle to whole pixels, so the non-antialiased fill leaves
        // no partly covered edge.
        canvas.drawRect(RectF(
            floor(left.toDouble()).toFloat(), floor(top.toDouble()).toFloat(),
            ceil(right.toDouble()).toFloat(), ceil(bottom.toDouble()).toFloat()
        ), paint)
    }
    return out
}

/**
 * 采样解码 + 按 EXIF 摆正，摆正后长边再封顶 2560。
 */
internal fun decodeUprightBitmap(path: String): Bitmap? {
    return try {
        // A bounds-only decode reads the dimensions without allocating pixels. A zero or negative
        // size means the file could not be read as an image, so null is returned.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        var sample = 1
        // Doubles the sample size while the halved long edge still reaches 2560, so the decode
        // never drops below the cap. For example, a 6000 px long edge gives sample 2, which
        // decodes at 3000 px.
        while (max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MyImageCompressTool.MAX_EDGE) sample *= 2
        // inSampleSize is the power of two found by the loop above; BitmapFactory divides both
        // sides by it.
        val opts = BitmapFactory.Options().apply { inSampleSize = sample }
        // A failed decode yields null, and so does this function.
        val decoded = BitmapFactory.decodeFile(path, opts) ?: return null
        // The orientation is read from the file and applied after decoding, so width and height
        // may swap.
        val orientation = MyImageCompressTool.fetchOrientation(path)
        val upright = MyImageCompressTool.applyOrientation(decoded, orientation)
        // Recycle the decoded bitmap only when orientation produced a new bitmap, because the same
        // instance is still used as upright.
        if (upright !== decoded) decoded.recycle()
        // The long edge is checked again after orienting, because sampling by powers of two can
        // leave it anywhere below twice MAX_EDGE.
        val longEdge = max(upright.width, upright.height)
        if (longEdge > MyImageCompressTool.MAX_EDGE) {
            // A 3000x2000 upright image gives scale 0.853 and becomes 2560x1706.
            val scale = MyImageCompressTool.MAX_EDGE.toDouble() / longEdge
            val w = (upright.width * scale).toInt().coerceAtLeast(1)
            val h = (upright.height * scale).toInt().coerceAtLeast(1)
            // The scaled copy is returned, and upright is recycled.
            Bitmap.createScaledBitmap(upright, w, h, true).also { upright.recycle() }
        } else upright
    } catch (e: Exception) {
        // Any exception in decoding or orienting is logged and turns into null, the same result as
        // an unreadable file.
        mlog("edit decode error", e); null
    }
}

/**
 * c is in draw-scope pixels, not 0..1 fractions. The four dim strips around it leave the crop area
 * at full brightness.
 */
internal fun DrawScope.drawCropOverlay(c: Rect) {
    // 屏外蒙层(半透黑)：上、下、左、右四块，构成"挖去裁剪框"的视觉
    val outerDim = Color.Black.copy(alpha = 0.55f)
    // Clamping to zero keeps the sizes non-negative when the crop box passes the canvas edge.
    drawRect(outerDim, Offset(0f, 0f), Size(size.width, max(c.top, 0f)))
    drawRect(outerDim, Offset(0f, c.bottom), Size(size.width, max(size.height - c.bottom, 0f)))
    // The left and right strips only span c.top to c.bottom, so they don't overlap the top and
    // bottom strips and darken twice.
    drawRect(outerDim, Offset(0f, c.top), Size(max(c.left, 0f), c.height))
    drawRect(outerDim, Offset(c.right, c.top), Size(max(size.width - c.right, 0f), c.height))

    // 裁剪框边线
    drawRect(
        color = Color.White, topLeft = c.topLeft, size = c.size,
        style = Stroke(1.5.dp.toPx())
    )

    // 控制点手柄
    val handles = handles(c)
    // Each handle is a 10dp square centred on the same eight points that dragStarted tests for
    // hits.
    handles.forEach { (_, h) ->
        drawRect(Color.White, topLeft = Offset(h.x - 5.dp.toPx(), h.y - 5.dp.toPx()), size = Size(10.dp.toPx(), 10.dp.toPx()))
    }
}

/**
 * One segment of a two-part toggle: "crop" rounds its left corners and "mask" its right, so placed
 * side by side they read as one pill. Any other key gets square corners.
 */
@Composable
internal fun modeTab(key: String, label: String, mode: String, onChoose: (String) -> Unit) {
    val selected = mode == key
    Text(
        label,
        color = if (selected) Color.White else Color(0xFFB0B0B0),
        fontSize = 13.sp,
        textAlign = TextAlign.Center,
        modifier = Modifier
            .size(80.dp, 30.dp)
            .background(
                if (selected) themeColor else Color(0xFF3A3A3A),
                RoundedCornerShape(
                    topStart = if (key == "crop") 6.dp else 0.dp,
                    topEnd = if (key == "mask") 6.dp else 0.dp,
                    bottomEnd = if (key == "mask") 6.dp else 0.dp,
                    bottomStart = if (key == "crop") 6.dp else 0.dp
                )
            )
            .clickable { onChoose(key) }
            .padding(0.dp, 6.dp)
    )
}

/**
 * When enabled is false, the colours grey out and clickable(enabled = false) ignores taps, so
 * action never runs.
 */
@Composable
internal fun barBtn(label: String, enabled: Boolean, action: () -> Unit) {
    Text(
        label,
        color = if (enabled) themeColor else Color(0xFF6A6A6A),
        fontSize = 12.sp,
        modifier = Modifier
            .background(
                if (enabled) Color(0xFF3A3A3A) else Color(0xFF333333).copy(alpha = 0.5f),
                RoundedCornerShape(6.dp)
            )
            .clickable(enabled = enabled) { action() }.padding(10.dp, 6.dp)
    )
}

/**
 * Local Float absolute value used by cornerRect and canApplyCrop.
 */
private fun abs(v: Float): Float = if (v < 0f) -v else v
