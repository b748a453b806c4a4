/*
 * Setter callback that stores every string it receives as the view model's projectName, replacing
 * the previous value.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import cn.eldalio.workplan.module.schedule.vm.SchedulePhotoImportViewModel

internal class ProjectNameSetter(private val viewModel: SchedulePhotoImportViewModel) : (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.projectName = it
    }
}
