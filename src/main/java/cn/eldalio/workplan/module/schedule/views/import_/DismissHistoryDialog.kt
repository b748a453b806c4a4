/*
 * Sets showHistoryDialog to false, which has the same effect as CloseHistoryDialog writing the
 * same flag.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import cn.eldalio.workplan.module.schedule.vm.SchedulePhotoImportViewModel

internal class DismissHistoryDialog(
    private val viewModel: SchedulePhotoImportViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.showHistoryDialog = false
    }
}
