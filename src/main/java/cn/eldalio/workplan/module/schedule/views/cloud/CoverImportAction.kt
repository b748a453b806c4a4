package cn.eldalio.workplan.module.schedule.views.cloud

import cn.eldalio.workplan.module.schedule.model.ScheduleProject
import cn.eldalio.workplan.module.schedule.vm.ScheduleCloudManageViewModel

/**
 * Click handler that runs doCoverImport for the project it was built with.
 */
internal class CoverImportAction(val viewModel: ScheduleCloudManageViewModel, val project: ScheduleProject) : Function0<Unit> {
    override fun invoke() {
        viewModel.doCoverImport(project)
    }

}
