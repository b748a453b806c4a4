package cn.eldalio.workplan.module.schedule.views.alarm

import androidx.navigation.NavHostController
import cn.eldalio.workplan.module.schedule.vm.ScheduleAlarmViewModel

class ScheduleAlarmDelete(
    private val viewModel: ScheduleAlarmViewModel,
    private val navHostController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // Performs the actual delete, unlike ScheduleAlarmDeleteFormType, which only changes the
        // form mode.
        viewModel.doDelete(navHostController)
    }
}
