/*
 * Receives the image file chosen in the Unsplash picker. It closes the picker, then opens the
 * uCrop activity on the file, or shows a toast when the download gave null.
 */
package cn.eldalio.workplan.widget.config

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState

import com.yalantis.ucrop.UCrop

import java.io.File

internal class WidgetConfigImagePickedLambda(
    private val viewModel: WidgetConfigViewModel,
    private val cropLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val buildCropOptions: (Uri) -> UCrop,
    private val context: Context,
    private val showUnsplashPicker: MutableState<Boolean>
) : (File?) -> Unit {
    override operator fun invoke(file: File?) {
        // Closed before the null check, so the picker also goes away when the download fails.
        showUnsplashPicker.value = false
        if (file == null) {
            viewModel.toast("图片下载失败，请重试")
            return
        }
        // The caller's buildCropOptions sets the crop settings, and the cropped result comes back
        // through cropLauncher's own callback.
        cropLauncher.launch(buildCropOptions(Uri.fromFile(file)).getIntent(context))
    }
}
