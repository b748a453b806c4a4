/*
 * Forwards a no-argument tap to the view model's restoreDefaultResult and keeps no state of its
 * own.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import cn.eldalio.workplan.module.schedule.vm.SchedulePhotoImportViewModel

internal class RestoreDefaultResult(
    private val viewModel: SchedulePhotoImportViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.restoreDefaultResult()
    }
}
