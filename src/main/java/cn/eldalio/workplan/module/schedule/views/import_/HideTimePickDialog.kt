/*
 * No-argument callback that closes the photo import time dialog by clearing showTimeDialog,
 * leaving pickTime untouched.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import cn.eldalio.workplan.module.schedule.vm.SchedulePhotoImportViewModel

internal class HideTimePickDialog(
    private val viewModel: SchedulePhotoImportViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.showTimeDialog = false
    }
}
