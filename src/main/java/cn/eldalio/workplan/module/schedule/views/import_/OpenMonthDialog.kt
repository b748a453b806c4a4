/*
 * Opens the month dialog after first copying pickMonth into pickMonthTemp.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import cn.eldalio.workplan.module.schedule.vm.SchedulePhotoImportViewModel

internal class OpenMonthDialog(
    private val viewModel: SchedulePhotoImportViewModel,
) : () -> Unit {
    override fun invoke() {
        // This runs before showMonthDialog is set, so pickMonthTemp starts from the committed
        // month each time the dialog opens.
        viewModel.pickMonthTemp = viewModel.pickMonth
        viewModel.showMonthDialog = true
    }
}
