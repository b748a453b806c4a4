/*
 * Callback that switches the shared show-source flag on; anything reading the same MutableState
 * sees the new value.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import androidx.compose.runtime.MutableState

/**
 * Sets the source flag true and leaves lowering it to the launch actions.
 */
internal class ErrorStepShowSourceAction(private val showSourceState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showSourceState.value = true
    }
}
