/*
 * Sets showMonthDialog to false without touching pickMonth, unlike ApplyMonthPick, which first
 * copies the wheel value.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import cn.eldalio.workplan.module.schedule.vm.SchedulePhotoImportViewModel

internal class HideMonthDialog(
    private val viewModel: SchedulePhotoImportViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.showMonthDialog = false
    }
}
