/*
 * Hides the duty selector by clearing showDutySelect; nothing is applied from it here.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import cn.eldalio.workplan.module.schedule.vm.SchedulePhotoImportViewModel

internal class DutySelectCloseAction(private val viewModel: SchedulePhotoImportViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.showDutySelect = false
    }
}
