/*
 * Tap handler for one photo that marks its id as being applied, then passes the photo to the
 * callback.
 */
package cn.eldalio.workplan.widget.config

import androidx.compose.runtime.MutableState

import cn.eldalio.workplan.widget.UnsplashPhoto

internal class UnsplashPhotoPick(
    private val photo: UnsplashPhoto,
    private val onPicked: (UnsplashPhoto) -> Unit,
    private val applyingId: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        // Ignore taps while another photo is being applied
        if (applyingId.value == null) {
            // Set before calling onPicked, so any tap during it sees a non-null id.
            applyingId.value = photo.id
            onPicked(photo)
        }
    }
}
