/*
 * Callback object that turns the two wheel pickers' current selections into an "hour:minute"
 * string on the view model and closes the time dialog.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import cn.eldalio.workplan.module.schedule.vm.SchedulePhotoImportViewModel
import cn.eldalio.workplan.ui.component.form.picker.FWheelPickerState

internal class ConfirmPickTime(
    private val viewModel: SchedulePhotoImportViewModel,
    private val hours: List<String>,
    private val hourState: FWheelPickerState,
    private val minutes: List<String>,
    private val minuteState: FWheelPickerState,
) : () -> Unit {
    override fun invoke() {
        // Each picker's currentIndex must fall within its list (hours or minutes), otherwise the
        // lookup throws.
        val h = hours[hourState.currentIndex]
        val m = minutes[minuteState.currentIndex]
        viewModel.pickTime = "$h:$m"
        // pickTime is assigned before applyPickTime runs, and the dialog is hidden only after that
        // call returns.
        viewModel.applyPickTime()
        viewModel.showTimeDialog = false
    }
}
