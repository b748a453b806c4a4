/*
 * Sets the view model's showHistoryDialog flag to false, the same write that DismissHistoryDialog
 * makes.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import cn.eldalio.workplan.module.schedule.vm.SchedulePhotoImportViewModel

internal class CloseHistoryDialog(
    private val viewModel: SchedulePhotoImportViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.showHistoryDialog = false
    }
}
