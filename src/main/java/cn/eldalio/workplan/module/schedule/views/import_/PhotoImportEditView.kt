/*
 * Provides a full-screen Compose editor where a decoded photo can be cropped, rotated and covered
 * with coloured rectangles, and hands the result or null back through a callback. One composable
 * keeps all editor state in remembered MutableState holders, so each change triggers a redraw.
 * Touch handling is delegated to handlePhotoCropGestures, which writes into the same holders that
 * the Canvas reads. Mask rectangles and the crop rectangle are stored in coordinates normalised to
 * the image, so they survive zooming and resizing. Toolbar actions call rotateCW, applyCrop and
 * renderFinal, which hand their results back through callbacks that replace the state wholesale.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import android.graphics.Bitmap
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.eldalio.workplan.ui.theme.themeColor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.max

// Mask colours: the Compose colour for drawing and the matching Android ARGB int.
internal val maskPalette = listOf(
    Pair(Color.White, android.graphics.Color.WHITE),
    Pair(Color.Black, android.graphics.Color.BLACK),
    Pair(Color(0xFFFFFF00), android.graphics.Color.YELLOW),
    Pair(Color(0xFF33C759), 0xFF33C759.toInt())
)

/**
 * The editor starts with no image, and the Canvas draws only black until the IO decode has
 * finished.
 */
@Suppress("FunctionName")
@Composable
fun PhotoImportEditView(baseImagePath: String, onComplete: (Bitmap?) -> Unit) {
    // Either "mask" or "crop"; it chooses the overlay, the toolbar buttons and the hint text.
    val mode = remember { mutableStateOf("mask") }
    // Holds the image as first decoded, which the reset button restores and renderFinal also
    // receives.
    val resetBitmap = remember { mutableStateOf<Bitmap?>(null) }
    val workingBitmap = remember { mutableStateOf<Bitmap?>(null) }
    // Each stroke's rect is normalised to the image (0..1 on both axes), and colorIdx indexes
    // maskPalette. The list order is the paint order, so the last entry is drawn on top and is the
    // one undo removes.
    val maskStrokes = remember { mutableStateOf(emptyList<EditMaskStroke>()) }
    // Holds the rectangle being dragged out before it is committed, also normalised, and drawn
    // translucent in the selected colour.
    val drawingRect = remember { mutableStateOf<Rect?>(null) }
    val maskColorIdx = remember { mutableStateOf(0) }
    // Holds the index into maskStrokes of the mask that shows its outline and handles, or null
    // when nothing is selected.
    val selectedMask = remember { mutableStateOf<Int?>(null) }
    // The crop box in normalised image coordinates; Rect(0, 0, 1, 1) is the whole image and is the
    // value restored after every crop, rotation, undo or reset.
    val cropRect = remember { mutableStateOf(Rect(0f, 0f, 1f, 1f)) }
    // Each entry pairs a bitmap with its mask list, and the crop-undo button restores the last
    // entry. Mask undo and rotation do not push entries.
    val undoStack = remember { mutableStateOf(emptyList<Pair<Bitmap, List<EditMaskStroke>>>()) }
    // The values from here to lastPanLocation are scratch state for one gesture; they are read and
    // written only by handlePhotoCropGestures and by the mode tabs, which clear dragKind.
    val dragKind = remember { mutableStateOf("") }
    val dragAnchor = remember { mutableStateOf(Offset.Zero) }
    val moveOrigin = remember { mutableStateOf(Offset.Zero) }
    val cropBeforeDrag = remember { mutableStateOf(Rect(0f, 0f, 1f, 1f)) }
    // Zoom and pan apply to the whole drawn scene; they change only the view, never the bitmap or
    // the normalised rectangles.
    val zoomScale = remember { mutableStateOf(1f) }
    val zoomOffset = remember { mutableStateOf(Offset.Zero) }
    val pinchStartScale = remember { mutableStateOf(1f) }
    val pinchStartDist = remember { mutableStateOf(0f) }
    val pinching = remember { mutableStateOf(false) }
    val lastPanLocation = remember { mutableStateOf<Offset?>(null) }
    val canvasSize = remember { mutableStateOf(IntSize.Zero) }

    // Keyed on the path, so a new path decodes again on the IO dispatcher. Both holders receive
    // the same decoded object, so an unedited session starts with working and reset equal.
    LaunchedEffect(baseImagePath) {
        val bmp = withContext(Dispatchers.IO) { decodeBaseBitmap(baseImagePath) }
        resetBitmap.value = bmp
        workingBitmap.value = bmp
    }

    val bitmap = workingBitmap.value
    // Before the first layout canvasSize is IntSize.Zero, so this area is 0×0 until onSizeChanged
    // has fired.
    val canvasArea = canvasSize.value.let { Size(it.width.toFloat(), it.height.toFloat()) }
    // The on-screen rectangle of the image without zoom, computed from the canvas and bitmap
    // sizes. It is used both for drawing and for the gesture handler's conversions, so the two
    // stay consistent.
    val rect = displayRect(
        canvasArea,
        Size(bitmap?.width?.toFloat() ?: 0f, bitmap?.height?.toFloat() ?: 0f)
    )

    Column(modifier = Modifier.fillMaxSize().background(Color(0xFF1A1A1A))) {
        Row(
            modifier = Modifier.fillMaxWidth().height(48.dp).background(Color(0xFF2A2A2A)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Cancel reports null, so the caller receives no bitmap.
            Text("取消", color = Color.White, fontSize = 14.sp,
                modifier = Modifier.clickable { onComplete(null) }.padding(horizontal = 14.dp, vertical = 10.dp))
            Text("编辑图片", color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Medium,
                modifier = Modifier.weight(1f), textAlign = TextAlign.Center, lineHeight = 15.sp)
            Text("完成", color = themeColor, fontSize = 14.sp, fontWeight = FontWeight.Medium,
                modifier = Modifier.clickable {
                    // Reads the holders at click time, so the result reflects the latest crop,
                    // rotation and masks.
                    onComplete(renderFinal(workingBitmap.value, resetBitmap.value, maskStrokes.value))
                }.padding(horizontal = 14.dp, vertical = 10.dp))
        }

        // The weight makes the canvas take whatever height the header and toolbar leave free.
        Canvas(
            modifier = Modifier.weight(1f).fillMaxWidth()
                .onSizeChanged { canvasSize.value = it }
                .pointerInput(bitmap, canvasSize.value) {
                    // The pointerInput block restarts whenever the bitmap or the canvas size
                    // changes, and it captures the rect derived from those same values. Without an
                    // image or a measured size, no gestures are handled at all.
                    if (bitmap == null || canvasSize.value == IntSize.Zero) return@pointerInput
                    val canvas = Size(canvasSize.value.width.toFloat(), canvasSize.value.height.toFloat())
                    // These limits are converted or fixed once per restart and passed unchanged to
                    // the handler; the dp values depend on screen density.
                    val minCrop = 0.04f
                    val minMaskNorm = 0.01f
                    val minTouch = 8.dp.toPx()
                    val handleRadius = 28.dp.toPx()
                    val maxZoom = 6f
                    // Runs the handler once per gesture, from first touch down until all pointers
                    // lift. The handler mutates the state holders passed to it, and the draw block
                    // below reads those holders.
                    awaitEachGesture {
                        handlePhotoCropGestures(canvas, rect, minCrop, minMaskNorm, handleRadius, maxZoom, minTouch,
                            cropRect, cropBeforeDrag, maskStrokes, selectedMask, zoomScale, zoomOffset, mode,
                            dragKind, dragAnchor, moveOrigin, pinching, pinchStartScale, pinchStartDist,
                            lastPanLocation, drawingRect, maskColorIdx)
                    }
                }
        ) {
            drawRect(Color.Black, topLeft = Offset.Zero, size = size)
            if (bitmap != null && rect.width > 0f) {
                val center = Offset(size.width / 2f, size.height / 2f)
                val zoom = zoomScale.value
                val pan = zoomOffset.value
                // The translation is listed first, so a point is scaled by zoom around the canvas
                // centre and then shifted by the pan. With zoom 1 and pan zero, the scene draws at
                // rect unchanged.
                withTransform({
                    translate(pan.x, pan.y)
                    scale(zoom, zoom, pivot = center)
                }) {
                    withTransform({ translate(rect.left, rect.top) }) {
                        // Scales the bitmap's pixel size to the rect size. For example, a bitmap
                        // 2000 px wide shown in a rect 500 px wide gets a factor of 0.25.
                        withTransform({ scale(rect.width / bitmap.width, rect.height / bitmap.height, Offset.Zero) }) {
                            drawImage(bitmap.asImageBitmap())
                        }
                    }
                    // Maps each normalised rect onto the display rect. For example, a stroke left
                    // of 0.25 in a rect with left 40 and width 800 starts at 40 + 200 = 240 px.
                    // The max keeps very thin strokes at least 1 px in size.
                    for (item in maskStrokes.value) {
                        drawRect(
                            color = maskPalette[item.colorIdx].first,
                            topLeft = Offset(rect.left + item.rect.left * rect.width,
                                rect.top + item.rect.top * rect.height),
                            size = Size(max(item.rect.width * rect.width, 1f), max(item.rect.height * rect.height, 1f))
                        )
                    }
                    val drawing = drawingRect.value
                    if (drawing != null) {
                        drawRect(
                            color = maskPalette[maskColorIdx.value].first.copy(alpha = 0.75f),
                            topLeft = Offset(rect.left + drawing.left * rect.width, rect.top + drawing.top * rect.height),
                            size = Size(max(drawing.width * rect.width, 1f), max(drawing.height * rect.height, 1f))
                        )
                    }
                    // The crop frame appears only in crop mode, although the stored cropRect
                    // persists across tab switches.
                    if (mode.value == "crop") {
                        drawCropOverlay(pointRect(cropRect.value, rect))
                    }
                    val sel = selectedMask.value
                    // The bounds check keeps a stale index from throwing if the list has become
                    // shorter than the selection.
                    if (sel != null && sel < maskStrokes.value.size) {
                        val selRect = pointRect(maskStrokes.value[sel].rect, rect)
                        drawRect(Color.Red, topLeft = Offset(selRect.left, selRect.top),
                            size = Size(selRect.width, selRect.height), style = Stroke(width = 2.dp.toPx()))
                        // Draws a 10 dp red square centred on each point that handles returns; the
                        // key of each pair is ignored here.
                        for ((_, p) in handles(selRect)) {
                            drawRect(Color.Red,
                                topLeft = Offset(p.x - 5.dp.toPx(), p.y - 5.dp.toPx()),
                                size = Size(10.dp.toPx(), 10.dp.toPx()))
                        }
                    }
                }
            }
        }

        Column(modifier = Modifier.fillMaxWidth().background(Color(0xFF2A2A2A)).padding(top = 12.dp)) {
            Row(modifier = Modifier.padding(horizontal = 12.dp)) {
                // Switching tabs discards any half-finished drag, in-progress rectangle and
                // selection, so no gesture carries over into the other mode.
                modeTab("crop", "裁剪", mode.value) { mode.value = it; dragKind.value = ""; drawingRect.value = null; selectedMask.value = null }
                modeTab("mask", "涂鸦", mode.value) { mode.value = it; dragKind.value = ""; drawingRect.value = null; selectedMask.value = null }
            }
            Text(
                text = if (mode.value == "crop") "拖动四角或边框调整范围，框内拖动移动位置；双指捏合缩放图片" else "拖拽画色块覆盖不要的内容，点色块可拖动/缩放；双指捏合缩放图片",
                modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
                color = Color(0xFF8A8A8A), fontSize = 11.sp, lineHeight = 14.sp
            )
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                if (mode.value != "crop") {
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Each swatch's 30 dp box is the touch target, and the 20 dp circle inside
                        // it is the visible dot. The selected swatch gets a thicker border in the
                        // theme colour.
                        for (i in maskPalette.indices) {
                            val selected = maskColorIdx.value == i
                            Box(
                                modifier = Modifier.size(30.dp).clickable { maskColorIdx.value = i },
                                contentAlignment = Alignment.Center
                            ) {
                                Box(modifier = Modifier.size(20.dp)
                                    .border(if (selected) 2.dp else 1.dp,
                                        if (selected) themeColor else Color(0xFF666666), CircleShape)
                                    .background(maskPalette[i].first, CircleShape))
                            }
                        }
                    }
                    Spacer(Modifier.weight(1f))
                    barBtn("撤销", maskStrokes.value.isNotEmpty()) {
                        // Removes only the most recent mask. The selection is cleared because its
                        // index may no longer exist.
                        maskStrokes.value = maskStrokes.value.dropLast(1)
                        selectedMask.value = null
                    }
                    barBtn("清空", maskStrokes.value.isNotEmpty()) { maskStrokes.value = emptyList(); selectedMask.value = null }
                    barBtn("旋转", true) {
                        // rotateCW returns a new bitmap and a transformed stroke list through the
                        // callback. Crop and zoom are reset because the old normalised box and the
                        // old view no longer match the rotated image.
                        rotateCW(workingBitmap.value, maskStrokes.value) { bmp, strokes ->
                            workingBitmap.value = bmp
                            maskStrokes.value = strokes
                            cropRect.value = Rect(0f, 0f, 1f, 1f)
                            zoomScale.value = 1f
                            zoomOffset.value = Offset.Zero
                        }
                    }
                } else {
                    // last() needs a non-empty stack, and that condition is the enabled flag
                    // passed to barBtn. Restoring the pair brings back both the bitmap and the
                    // masks that existed before the crop.
                    barBtn("撤销裁剪", undoStack.value.isNotEmpty()) {
                        val last = undoStack.value.last()
                        undoStack.value = undoStack.value.dropLast(1)
                        workingBitmap.value = last.first
                        maskStrokes.value = last.second
                        selectedMask.value = null
                        cropRect.value = Rect(0f, 0f, 1f, 1f)
                        zoomScale.value = 1f
                        zoomOffset.value = Offset.Zero
                    }
                    // Enabled when hasEdits reports a change or when the crop box differs enough
                    // for canApplyCrop. Reset restores the decoded bitmap, drops all masks and the
                    // entire crop history, and resets the view.
                    barBtn("重置",
                        hasEdits(maskStrokes.value, workingBitmap.value, resetBitmap.value) ||
                            canApplyCrop(cropRect.value)) {
                        workingBitmap.value = resetBitmap.value
                        maskStrokes.value = emptyList()
                        undoStack.value = emptyList()
                        selectedMask.value = null
                        cropRect.value = Rect(0f, 0f, 1f, 1f)
                        zoomScale.value = 1f
                        zoomOffset.value = Offset.Zero
                    }
                    barBtn("旋转", true) {
                        rotateCW(workingBitmap.value, maskStrokes.value) { bmp, strokes ->
                            workingBitmap.value = bmp
                            maskStrokes.value = strokes
                            cropRect.value = Rect(0f, 0f, 1f, 1f)
                            zoomScale.value = 1f
                            zoomOffset.value = Offset.Zero
                        }
                    }
                    Spacer(Modifier.weight(1f))
                    // canApplyCrop decides only the colours here; the click below is attached
                    // whatever it returns.
                    Text("应用裁剪", color = if (canApplyCrop(cropRect.value)) Color.White else Color(0xFF6A6A6A),
                        fontSize = 13.sp, fontWeight = FontWeight.Medium,
                        modifier = Modifier.background(
                            if (canApplyCrop(cropRect.value)) themeColor else Color(0xFF3A3A3A),
                            RoundedCornerShape(6.dp))
                            .clickable {
                                // applyCrop receives the current bitmap, masks, box and history,
                                // and returns new values for all three through the callback. The
                                // box then returns to the full image, because its old value
                                // referred to the uncropped bitmap.
                                applyCrop(workingBitmap.value, maskStrokes.value, cropRect.value,
                                    undoStack.value) { bmp, strokes, undo ->
                                    workingBitmap.value = bmp
                                    maskStrokes.value = strokes
                                    undoStack.value = undo
                                    selectedMask.value = null
                                    cropRect.value = Rect(0f, 0f, 1f, 1f)
                                    zoomScale.value = 1f
                                    zoomOffset.value = Offset.Zero
                                }
                            }
                            .padding(horizontal = 14.dp, vertical = 7.dp))
                }
            }
        }
    }
}
