/*
 * Raises the shared showSourceState flag to true each time it is called, whatever its value was.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import androidx.compose.runtime.MutableState

private class ShowSourceAction7_1(private val showSourceState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showSourceState.value = true
    }
}
