/*
 * Confirm handler for the month wheel: it commits the string at the wheel's current index to
 * pickMonth, then sets showMonthDialog to false.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import cn.eldalio.workplan.module.schedule.vm.SchedulePhotoImportViewModel
import cn.eldalio.workplan.ui.component.form.picker.FWheelPickerState

internal class ApplyMonthPick(
    private val range: List<String>,
    private val state: FWheelPickerState,
    private val viewModel: SchedulePhotoImportViewModel,
) : () -> Unit {
    override fun invoke() {
        // For an out-of-range index, pickMonth is left unchanged and only the dialog flag is
        // cleared.
        if (state.currentIndex in range.indices) {
            viewModel.pickMonth = range[state.currentIndex]
        }
        viewModel.showMonthDialog = false
    }
}
