/*
 * Handles the album option: it hides the source chooser by setting the shared flag false, then
 * opens the system photo picker limited to images; the launcher delivers the chosen Uri, or null
 * if the user cancels.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.MutableState

internal class LaunchAlbumAction(
    private val albumLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    private val showSourceState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showSourceState.value = false
        // 从相册选择
        albumLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }
}
