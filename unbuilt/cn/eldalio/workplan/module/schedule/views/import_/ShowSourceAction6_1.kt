/*
 * Shows the source chooser by setting the shared flag true, undoing the launch actions' reset.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import androidx.compose.runtime.MutableState

private class ShowSourceAction6_1(
    private val showSourceState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showSourceState.value = true
    }
}
