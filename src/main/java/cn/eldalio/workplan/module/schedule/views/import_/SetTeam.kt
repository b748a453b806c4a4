package cn.eldalio.workplan.module.schedule.views.import_

import cn.eldalio.workplan.module.schedule.vm.SchedulePhotoImportViewModel

internal class SetTeam(
    private val viewModel: SchedulePhotoImportViewModel,
) : (Boolean) -> Unit {
    /**
     * Switch callback that stores the new state in isTeam.
     */
    override fun invoke(enabled: Boolean) {
        viewModel.isTeam = enabled
    }
}
