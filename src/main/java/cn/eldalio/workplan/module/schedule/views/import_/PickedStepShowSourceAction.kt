/*
 * Opens the image-source dialog from the picked step's 重新选择 button by writing the same showSource
 * state that the dialog reads.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import androidx.compose.runtime.MutableState

/**
 * Raises the shared source flag; launching the camera or album lowers it.
 */
internal class PickedStepShowSourceAction(private val showSourceState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showSourceState.value = true
    }
}
