/*
 * Selection callback that stores the given mode string unchanged in the view model's importMode
 * property.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import cn.eldalio.workplan.module.schedule.vm.SchedulePhotoImportViewModel

internal class SetImportMode(
    private val viewModel: SchedulePhotoImportViewModel,
) : (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.importMode = it
    }
}
