/*
 * Confirm handler that stores the wheel picker's selected month as the view model's fixMonthTemp,
 * then applies the month fix.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import cn.eldalio.workplan.module.schedule.vm.SchedulePhotoImportViewModel
import cn.eldalio.workplan.ui.component.form.picker.FWheelPickerState

internal class ApplyMonthFixAction(
    private val range: List<String>,
    private val state: FWheelPickerState,
    private val viewModel: SchedulePhotoImportViewModel
) : () -> Unit {
    override fun invoke() {
        // An index outside range keeps the previous fixMonthTemp, but applyMonthFix still runs.
        if (state.currentIndex in range.indices) viewModel.fixMonthTemp = range[state.currentIndex]
        viewModel.applyMonthFix()
    }
}
