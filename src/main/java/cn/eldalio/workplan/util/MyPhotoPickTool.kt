/*
 * Places photos from the camera, a content URI or bundled assets into app-owned files for later
 * processing. Camera captures go to time-named files under cache/photo_import and are shared
 * through a FileProvider URI. Picked URIs are copied into the cache root. savePendingCopy and
 * saveSampleCopy both write files/photo_import/pending.jpg, so the last call decides its content.
 * Failures are logged and reported as an empty path.
 */
package cn.eldalio.workplan.util

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileInputStream

object MyPhotoPickTool {

    // 创建拍照输出文件
    fun createCameraFile(context: Context): File {
        val dir = File(context.cacheDir, "photo_import")
        if (!dir.exists()) dir.mkdirs()
        // No file is created here; only the directory is ensured and the File object built.
        return File(dir, "camera_${System.currentTimeMillis()}.jpg")
    }

    // 根据拍照输出文件取fileProvider uri
    fun cameraFileUri(context: Context, file: File): Uri {
        // The authority must match the one the FileProvider is declared with, or getUriForFile
        // throws.
        return FileProvider.getUriForFile(context, "${context.packageName}.fileProvider", file)
    }

    // 把uri指向的照片拷一份到应用缓存目录，返回缓存路径
    fun copyUriToCache(context: Context, uri: Uri): String {
        return try {
            val out = File(context.cacheDir.path + "/photo_import_${System.currentTimeMillis()}.jpg")
            // If openInputStream returns null, nothing is copied, yet the path of the unwritten
            // file is still returned.
            context.contentResolver.openInputStream(uri)?.use { input ->
                out.outputStream().use { output ->
                    input.copyTo(output)
                }
            }
            out.path
        } catch (e: Exception) {
            mlog("copyUriToCache error", e)
            ""
        }
    }

    // 把照片另存一份到应用私有files目录下固定文件名pending.jpg，
    // 返回pending.jpg的路径
    fun savePendingCopy(context: Context, path: String): String {
        try {
            val dir = File(context.filesDir, "photo_import")
            if (!dir.exists()) dir.mkdirs()
            val target = File(dir, "pending.jpg")
            // Deletes any earlier pending.jpg before copying; saveSampleCopy instead relies on
            // outputStream truncating the file.
            if (target.exists()) target.delete()
            FileInputStream(File(path)).use { input ->
                target.outputStream().use { output ->
                    input.copyTo(output)
                }
            }
            return target.path
        } catch (e: Exception) {
            mlog("savePendingCopy error", e)
            return ""
        }
    }

    // 从assets拷一张示例图片到同样的pending.jpg固定路径，返回路径
    fun saveSampleCopy(context: Context): String {
        try {
            val dir = File(context.filesDir, "photo_import")
            if (!dir.exists()) dir.mkdirs()
            val target = File(dir, "pending.jpg")
            context.assets.open("data/sample_schedule.jpg").use { input ->
                target.outputStream().use { output ->
                    input.copyTo(output)
                }
            }
            return target.path
        } catch (e: Exception) {
            mlog("saveSampleCopy error", e)
            return ""
        }
    }
}
