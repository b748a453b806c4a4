/*
 * Confirm handler for the link wheel picker: it copies the uuid of the work at the wheel's current
 * index into pickLinkTempUuid, then calls applyLinkPick and sets showLinkDialog to false.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import cn.eldalio.workplan.module.schedule.model.ScheduleWork
import cn.eldalio.workplan.module.schedule.vm.SchedulePhotoImportViewModel
import cn.eldalio.workplan.ui.component.form.picker.FWheelPickerState

internal class ApplyLinkPick(
    private val olds: List<ScheduleWork>,
    private val state: FWheelPickerState,
    private val viewModel: SchedulePhotoImportViewModel,
) : () -> Unit {
    override fun invoke() {
        // For an index outside olds, such as any index when olds is empty, the copy is skipped and
        // pickLinkTempUuid keeps its earlier value.
        if (state.currentIndex in olds.indices) {
            viewModel.pickLinkTempUuid = olds[state.currentIndex].uuid
        }
        viewModel.applyLinkPick()
        viewModel.showLinkDialog = false
    }
}
