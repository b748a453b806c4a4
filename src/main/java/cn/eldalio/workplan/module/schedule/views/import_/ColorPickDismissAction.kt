/*
 * Hides the colour dialog without calling updateWorkColor, so the colour staged in pickColorTemp
 * is not applied.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import cn.eldalio.workplan.module.schedule.vm.SchedulePhotoImportViewModel

internal class ColorPickDismissAction(private val viewModel: SchedulePhotoImportViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.showColorDialog = false
    }
}
