/*
 * Shrinks a local photo into a JPEG in the app cache that fits a byte budget before upload, and
 * returns the path to send. compressForUpload drives the work: it decodes at a reduced size and
 * rotates per EXIF. It then alternates bisectQuality searches with 0.85x downscales, using encode
 * for every trial file. Trial and fallback files live in the cache directory and are deleted as
 * better ones replace them. On any failure the original path comes back.
 */
package cn.eldalio.workplan.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import java.io.File
import java.io.FileOutputStream

object MyImageCompressTool {

    // 个人空间目标大小，小于它且不是heic/heif就不压缩
    const val TARGET_SIZE_PERSONAL = 512_000
    // 团队空间目标大小
    const val TARGET_SIZE_TEAM = 1_048_576
    // 解码后最长边不超过 2560px
    const val MAX_EDGE = 2560
    // 降级缩放时宽或高到这个尺寸就不再缩
    const val MIN_EDGE = 480
    // 画质二分搜索的范围
    const val QUALITY_MAX = 95
    const val QUALITY_MIN = 30
    // 画质压不进目标大小时，每轮把宽高乘它
    const val SCALE_STEP = 0.85f
    // 降级轮次上限，轮次从0数到它
    const val MAX_SCALE_ROUNDS = 3

    // 图片上传前的统一压缩入口
    // 流程：按最长边2560算目标尺寸，按2的幂采样解码后缩放到目标尺寸，再按EXIF方向改正；
    // 每轮先二分画质找能压进targetSize的最高画质，找到就返回；
    // 找不到就用最低画质压一份留作兜底（只保留最小的那份），再把尺寸乘0.85进入下一轮；
    // 都失败时返回兜底里最小的文件，连兜底都没有就返回原路径
    fun compressForUpload(context: Context, imagePath: String, targetSize: Int = TARGET_SIZE_PERSONAL): String {
        try {
            //是否是heic heif格式
            val lowerPath = imagePath.lowercase()
            val isHeicOrHeif = lowerPath.endsWith(".heic") || lowerPath.endsWith(".heif")
            val sourceFile = File(imagePath)
            if (!sourceFile.exists() || sourceFile.length() <= 0L) {
                return imagePath
            }
            // Files already under budget are returned as is, except HEIC/HEIF files, which are
            // re-encoded to JPEG regardless of size.
            if (!isHeicOrHeif && sourceFile.length() < targetSize) {
                mlog("imageCompress passthrough", sourceFile.length())
                return imagePath
            }

            // 第1步: 读解码边界（不进内存），拿原图真实尺寸
            val boundsOpts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(imagePath, boundsOpts)
            val srcW = boundsOpts.outWidth
            val srcH = boundsOpts.outHeight
            if (srcW <= 0 || srcH <= 0) {
                return imagePath
            }

            // 第2步: 读EXIF方向，解码缩放后再改正
            val orientation = fetchOrientation(imagePath)

            // 第3步: 按最长边缩到2560（不足2560不放大）
            var longEdge = Math.max(srcW, srcH)
            // Example: 6000x4000 gives scale 2560/6000, so the target is 2560x1707; smaller images
            // keep scale 1.0 and are never enlarged.
            val scale = if (longEdge > MAX_EDGE) MAX_EDGE.toDouble() / longEdge else 1.0
            val targetW = Math.round(srcW * scale).toInt()
            val targetH = Math.round(srcH * scale).toInt()

            // 第4步: 按2的幂采样解码，再缩放到目标尺寸
            var inSampleSize = 1
            // Doubles the sample size while halving still stays at or above the target's long
            // edge, so the decoded bitmap is never smaller than the target. For 6000x4000, 3000 >=
            // 2560 gives inSampleSize 2, then 1500 < 2560 stops, so about 3000x2000 is decoded and
            // scaled down to 2560x1707.
            while (longEdge / 2 >= Math.max(targetW, targetH)) {
                inSampleSize *= 2
                longEdge /= 2
            }
            val sampleOpts = BitmapFactory.Options().apply {
                this@apply.inSampleSize = inSampleSize
            }
            var origin = BitmapFactory.decodeFile(imagePath, sampleOpts) ?: return imagePath
            if (origin.width != targetW || origin.height != targetH) {
                val resized = Bitmap.createScaledBitmap(origin, targetW, targetH, true)
                if (resized != origin) origin.recycle()
                origin = resized
            }

            // 第5步: 按EXIF方向改正
            var working = applyOrientation(origin, orientation)
            // applyOrientation returns the same object when no rotation is needed, so origin is
            // recycled only when a new bitmap replaced it.
            if (working !== origin) origin.recycle()

            // best and bestSize track the smallest quality-30 fallback file so far; -1 means none
            // has been made yet.
            var best: String = ""
            var bestSize = -1L
            var round = 0
            try {
                // Rounds 0 through 3 allow up to four quality searches, each on a smaller bitmap.
                while (round <= MAX_SCALE_ROUNDS) {
                    val found = bisectQuality(context, working, targetSize)
                    if (found != null) {
                        val foundSize = File(found.second).length()
                        mlog("imageCompress", "${srcW}x${srcH} o$orientation r$round ${working.width}x${working.height} q${found.first} $foundSize")
                        recycleAll(working, origin)
                        // A fallback kept from an earlier round is no longer needed.
                        if (best != "" && best != imagePath) File(best).delete()
                        return found.second
                    }

                    // 最低画质压一份兜底，只保留目前最小的那份
                    val state = encode(context, working, QUALITY_MIN)
                    // A new fallback is kept only if it is strictly smaller than the current one;
                    // otherwise its file is deleted at once.
                    if (bestSize >= 0L && state.second >= bestSize) {
                        File(state.first).delete()
                    } else {
                        if (best != "" && best != imagePath) File(best).delete()
                        best = state.first
                        bestSize = state.second
                    }

                    // Shrinking stops once either side is at or below 480px, so a 2000x480 bitmap
                    // ends the loop after its first round.
                    if (working.width <= MIN_EDGE || working.height <= MIN_EDGE) {
                        // 已经缩到最小尺寸，直接结束
                        break
                    }
                    // Example: 2560x1920 becomes 2176x1632; coerceAtLeast keeps each side at 1px
                    // or more.
                    val nextW = Math.round(working.width * SCALE_STEP).coerceAtLeast(1)
                    val nextH = Math.round(working.height * SCALE_STEP).coerceAtLeast(1)
                    val next = Bitmap.createScaledBitmap(working, nextW, nextH, true)
                    if (next != working && next != origin) working.recycle()
                    round++
                    working = next
                }
                // Reached when no round met the budget, so the smallest fallback is returned even
                // though it exceeds targetSize.
                if (best != "") {
                    mlog("imageCompress fallback smallest", bestSize)
                    recycleAll(working, origin)
                    return best
                }
            } catch (fallbackError: Exception) {
                mlog("imageCompress round error", fallbackError)
            }
            recycleAll(working, origin)
        } catch (e: Exception) {
            mlog("imageCompress error", e)
        }
        return imagePath
    }

    /**
     * Recycles cur only when it is a different object from origin, then recycles origin.
     */
    private fun recycleAll(cur: Bitmap, origin: Bitmap) {
        if (cur !== origin) cur.recycle()
        origin.recycle()
    }

    // 在[QUALITY_MIN, QUALITY_MAX]里二分画质，找满足targetSize的最大画质，
    // 返回画质和压好的文件路径，找不到返回null
    private fun bisectQuality(context: Context, bitmap: Bitmap, targetSize: Int): Pair<Int, String>? {
        // Binary search over qualities 30 to 95, taking about seven encodes; the first probe is
        // (30+95)/2 = 62. A fitting quality raises lo and replaces the previous fitting file. An
        // oversized one lowers hi and its file is deleted. At most one file remains when the
        // search returns.
        var lo = QUALITY_MIN
        var hi = QUALITY_MAX
        var best: Pair<Int, String>? = null
        while (lo <= hi) {
            val mid = (lo + hi) / 2
            val pair = encode(context, bitmap, mid) //mid质量压成文件
            if (pair.second <= targetSize) {
                best?.let { File(it.second).delete() }
                best = mid to pair.first
                lo = mid + 1
            } else {
                File(pair.first).delete()
                hi = mid - 1
            }
        }
        return best
    }

    // 把bitmap按给定画质压成jpg存到缓存目录，返回文件路径和文件大小
    private fun encode(context: Context, bitmap: Bitmap, quality: Int): Pair<String, Long> {
        // System.nanoTime gives each trial its own file name; files stay on disk until a caller
        // deletes them.
        val path = context.cacheDir.path + "/upload_" + System.nanoTime() + ".jpg"
        val file = File(path)
        FileOutputStream(file).use { out ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        }
        return path to file.length()
    }

    // 读EXIF方向：1正常/2/3/4/5/6/7/8，其他值和读取失败都按1
    fun fetchOrientation(imagePath: String): Int {
        // Values 2 to 8 are the seven non-normal EXIF orientations and pass through; anything
        // else, including a missing tag or an unreadable file, becomes 1.
        return try {
            val orientation = ExifInterface(imagePath).getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            when (orientation) {
                in ExifInterface.ORIENTATION_FLIP_HORIZONTAL..ExifInterface.ORIENTATION_ROTATE_270 -> orientation
                else -> ExifInterface.ORIENTATION_NORMAL
            }
        } catch (e: Exception) {
            ExifInterface.ORIENTATION_NORMAL
        }
    }

    // 根据EXIF方向值把解码出的bitmap改正成正常朝向
    fun applyOrientation(source: Bitmap, orientation: Int): Bitmap {
        // Matrix post operations apply in call order, so transpose mirrors horizontally then
        // rotates 270 degrees, and transverse mirrors then rotates 90. Normal or unknown values
        // return source itself, and so does a failure, so callers compare identity before
        // recycling.
        return try {
            val matrix = Matrix()
            when (orientation) {
                ExifInterface.ORIENTATION_NORMAL -> return source
                ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.postScale(-1f, 1f)
                ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
                ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.postScale(1f, -1f)
                ExifInterface.ORIENTATION_TRANSPOSE -> {
                    matrix.postScale(-1f, 1f)
                    matrix.postRotate(270f)
                }
                ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
                ExifInterface.ORIENTATION_TRANSVERSE -> {
                    matrix.postScale(-1f, 1f)
                    matrix.postRotate(90f)
                }
                ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
                else -> return source
            }
            Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
        } catch (e: Exception) {
            mlog("applyOrientation error", e)
            source
        }
    }
}
