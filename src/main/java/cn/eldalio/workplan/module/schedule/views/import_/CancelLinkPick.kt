/*
 * Cancel handler for the link picker: it calls cancelLinkPick on the view model first, then sets
 * showLinkDialog to false.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import cn.eldalio.workplan.module.schedule.vm.SchedulePhotoImportViewModel

internal class CancelLinkPick(
    private val viewModel: SchedulePhotoImportViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.cancelLinkPick()
        viewModel.showLinkDialog = false
    }
}
