/*
 * Handles the camera option: it hides the source chooser, creates a photo file, records it, then
 * launches the camera to write into that file's Uri.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import android.content.Context
import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState

import cn.eldalio.workplan.util.MyPhotoPickTool

import java.io.File

internal class LaunchCameraAction(
    private val context: Context,
    private val cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    private val showSourceState: MutableState<Boolean>,
    private val cameraFileState: MutableState<File?>
) : () -> Unit {
    override fun invoke() {
        showSourceState.value = false
        val file = MyPhotoPickTool.createCameraFile(context)
        // The launcher reports only a Boolean, so the file is stored here for whoever handles that
        // result.
        cameraFileState.value = file
        cameraLauncher.launch(MyPhotoPickTool.cameraFileUri(context, file))
    }
}
