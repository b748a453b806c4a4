/*
 * Click handler that closes the fix-month dialog by clearing showFixMonthDialog on the view model.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import cn.eldalio.workplan.module.schedule.vm.SchedulePhotoImportViewModel

internal class HideFixMonthDialogAction(private val viewModel: SchedulePhotoImportViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.showFixMonthDialog = false
    }
}
