/*
 * Click callback that only sets the shared showUnsplashPicker state to true and never resets it.
 */
package cn.eldalio.workplan.widget.config

import androidx.compose.runtime.MutableState

class ShowUnsplashPicker(private val showUnsplashPicker: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        showUnsplashPicker.value = true

    }

}
