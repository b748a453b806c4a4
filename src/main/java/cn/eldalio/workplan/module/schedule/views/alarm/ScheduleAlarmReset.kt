package cn.eldalio.workplan.module.schedule.views.alarm

import cn.eldalio.workplan.module.schedule.vm.ScheduleAlarmViewModel

/**
 * Callback that restores the form through the view model's resetForm.
 */
class ScheduleAlarmReset(private val viewModel: ScheduleAlarmViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.resetForm()
    }
}
