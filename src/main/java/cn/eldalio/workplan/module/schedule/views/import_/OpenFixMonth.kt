/*
 * Forwards a no-argument tap to the view model's openFixMonth and keeps no state of its own.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import cn.eldalio.workplan.module.schedule.vm.SchedulePhotoImportViewModel

internal class OpenFixMonth(
    private val viewModel: SchedulePhotoImportViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.openFixMonth()
    }
}
