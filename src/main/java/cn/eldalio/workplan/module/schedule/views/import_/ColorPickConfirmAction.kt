/*
 * Passes pickColorIdx and pickColorTemp to updateWorkColor, then hides the colour dialog; the
 * staged colour takes effect only here.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import cn.eldalio.workplan.module.schedule.vm.SchedulePhotoImportViewModel

internal class ColorPickConfirmAction(private val viewModel: SchedulePhotoImportViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.updateWorkColor(viewModel.pickColorIdx, viewModel.pickColorTemp)
        viewModel.showColorDialog = false
    }
}
