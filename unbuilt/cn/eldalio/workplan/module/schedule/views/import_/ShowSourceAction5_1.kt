/*
 * Sets the shared chooser flag to true; the album and camera actions set it false again.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import androidx.compose.runtime.MutableState

private class ShowSourceAction5_1(private val showSourceState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showSourceState.value = true
    }
}
