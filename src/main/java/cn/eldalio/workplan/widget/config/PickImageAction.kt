/*
 * Click callback that opens the system photo picker limited to images; the picked Uri, or null on
 * cancel, goes to the launcher's registered result callback.
 */
package cn.eldalio.workplan.widget.config

import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

class PickImageAction(private val pickImageLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>) :
    () -> Unit {
    override fun invoke() {
        pickImageLauncher.launch(
            PickVisualMediaRequest(
                ActivityResultContracts.PickVisualMedia.ImageOnly
            )
        )

    }

}
