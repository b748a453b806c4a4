package cn.eldalio.workplan.module.schedule.views.work

import cn.eldalio.workplan.module.schedule.model.ScheduleWork
import cn.eldalio.workplan.module.schedule.vm.ScheduleWorkViewModel

/**
 * Only the work's uuid is passed on, so toggling is keyed by that id.
 */
class ToggleWorkAction(private val viewModel: ScheduleWorkViewModel, private val work: ScheduleWork) : () -> Unit {
    override fun invoke() {
        viewModel.toggleWork(work.uuid)
    }
}
