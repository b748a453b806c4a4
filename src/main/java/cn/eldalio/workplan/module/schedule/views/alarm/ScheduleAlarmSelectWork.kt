package cn.eldalio.workplan.module.schedule.views.alarm

import cn.eldalio.workplan.module.schedule.model.ScheduleWork
import cn.eldalio.workplan.module.schedule.vm.ScheduleAlarmViewModel

class ScheduleAlarmSelectWork(
    private val viewModel: ScheduleAlarmViewModel,
    private val work: ScheduleWork
) : () -> Unit {
    override fun invoke() {
        viewModel.apply {
            // Keeps currentWork and editItem.workUuid pointing at the same shift; update both
            // together.
            currentWork = work
            editItem = editItem.copy(workUuid = work.uuid)
        }
    }
}
