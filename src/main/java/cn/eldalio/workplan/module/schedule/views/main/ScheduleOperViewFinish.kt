package cn.eldalio.workplan.module.schedule.views.main

import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel

/**
 * Click handler that hands finishing to the view model and keeps no state.
 */
internal class ScheduleOperViewFinish(private val viewModel: ScheduleMasterViewModel):Function0<Unit> {
    override fun invoke() {
        viewModel.finish()
    }
}
