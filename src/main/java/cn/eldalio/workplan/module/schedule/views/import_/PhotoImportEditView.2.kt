package cn.eldalio.workplan.module.schedule.views.import_

import android.graphics.Bitmap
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
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.eldalio.workplan.ui.theme.themeColor
import cn.eldalio.workplan.util.MyImageCompressTool
import cn.eldalio.workplan.util.mlog

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

/**
 * 把全图 0-1 归一化的 mask 笔画重映射到裁剪后坐标系。
 * 笔画与裁剪框的交集保留并裁到框内；与裁剪框无交集的笔画剔除。
 */
private fun remapMasks(strokes: List<EditMaskStroke>, crop: Rect): List<EditMaskStroke> {
    val out = mutableListOf<EditMaskStroke>()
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
    return out
}

private fun rotateCW(
    working: Bitmap?,
    strokes: List<EditMaskStroke>,
    write: (Bitmap, List<EditMaskStroke>) -> Unit
) {
    if (working == null) return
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
    write(rotated, mapped)
}

/** 把当前 mask 烘焙到 working 像素上，裁成实色矩形（含 6px 扩边，最多 2%）。 */
/** 仅当 hasEdits 成立时产出，否则 null。 */
private fun renderFinal(working: Bitmap?, reset: Bitmap?, strokes: List<EditMaskStroke>): Bitmap? {
    // Returns null when there are no edits or no working bitmap, so callers must treat null as no
    // change.
    if (!hasEdits(strokes, working, reset) || working == null) return null
    val out = Bitmap.createBitmap(working.width, working.height, Bitmap.Config.ARGB_8888)
    val canvas = android.graphics.Canvas(out)
    canvas.drawBitmap(working, 0f, 0f, null)
    val paint = Paint().apply { isAntiAlias = false }
    // Six pixels expressed as a 0-1 fraction and capped at 2%. A 1000 px edge gives 0.006, while a
    // 200 px edge would give 0.03, which is capped to 0.02.
    val bleedX = min(6f / max(working.width.toFloat(), 1f), 0.02f)
    val bleedY = min(6f / max(working.height.toFloat(), 1f), 0.02f)
    strokes.forEach { st ->
        paint.color = maskPalette[st.colorIdx].second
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
private fun decodeUprightBitmap(path: String): Bitmap? {
    return try {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        var sample = 1
        // Doubles the sample size while the halved long edge still reaches 2560, so the decode
        // never drops below the cap. For example, a 6000 px long edge gives sample 2, which
        // decodes at 3000 px.
        while (max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= 2560) sample *= 2
        val opts = BitmapFactory.Options().apply { inSampleSize = sample }
        val decoded = BitmapFactory.decodeFile(path, opts) ?: return null
        val orientation = MyImageCompressTool.fetchOrientation(path)
        val upright = MyImageCompressTool.applyOrientation(decoded, orientation)
        // Recycle the decoded bitmap only when orientation produced a new bitmap, because the same
        // instance is still used as upright.
        if (upright !== decoded) decoded.recycle()
        val longEdge = max(upright.width, upright.height)
        if (longEdge > 2560) {
            // A 3000x2000 upright image gives scale 0.853 and becomes 2560x1706.
            val scale = 2560.0 / longEdge
            val w = (upright.width * scale).toInt().coerceAtLeast(1)
            val h = (upright.height * scale).toInt().coerceAtLeast(1)
            Bitmap.createScaledBitmap(upright, w, h, true).also { upright.recycle() }
        } else upright
    } catch (e: Exception) {
        mlog("edit decode error", e); null
    }
}

private fun DrawScope.drawCropOverlay(c: Rect) {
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
    handles.forEach { (_, h) ->
        drawRect(Color.White, topLeft = Offset(h.x - 5.dp.toPx(), h.y - 5.dp.toPx()), size = Size(10.dp.toPx(), 10.dp.toPx()))
    }
}

@Composable
private fun modeTab(key: String, label: String, mode: String, onChoose: (String) -> Unit) {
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

@Composable
private fun barBtn(label: String, enabled: Boolean, action: () -> Unit) {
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

private fun abs(v: Float): Float = if (v < 0f) -v else v
