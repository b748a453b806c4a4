/*
 * Switches the view model's bigPreview flag on each time this no-argument callback runs.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import cn.eldalio.workplan.module.schedule.vm.SchedulePhotoImportViewModel

internal class EnableBigPreview(private val viewModel: SchedulePhotoImportViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.bigPreview = true
    }
}
