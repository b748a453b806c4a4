/*
 * Confirm handler for the duty picker that passes the second value of the selected option pair to
 * applyDutySelect.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import cn.eldalio.workplan.module.schedule.vm.SchedulePhotoImportViewModel
import cn.eldalio.workplan.ui.component.form.picker.FWheelPickerState

internal class DutySelectConfirmAction(
    private val opts: List<Pair<String, String>>,
    private val state: FWheelPickerState,
    private val viewModel: SchedulePhotoImportViewModel
) : () -> Unit {
    override fun invoke() {
        // When the index lies outside opts, as it always does with an empty list, nothing is
        // applied and the selector is only hidden.
        if (state.currentIndex in opts.indices) viewModel.applyDutySelect(opts[state.currentIndex].second)
        else viewModel.showDutySelect = false
    }
}
