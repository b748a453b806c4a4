/*
 * Click handler that opens the editor by setting showEditor on the view model.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import cn.eldalio.workplan.module.schedule.vm.SchedulePhotoImportViewModel

internal class ShowEditorAction(private val viewModel: SchedulePhotoImportViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.showEditor = true
    }
}
