package cn.eldalio.workplan.module.schedule.views.main

import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel

/**
 * Click handler that hands removal of the current day to the view model.
 */
internal class ScheduleOperViewRemoveCurrentDay(private val viewModel: ScheduleMasterViewModel):Function0<Unit> {
    override fun invoke() {
        viewModel.removeCurrentDay()
    }
}
