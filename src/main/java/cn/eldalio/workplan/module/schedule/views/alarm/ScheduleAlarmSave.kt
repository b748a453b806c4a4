package cn.eldalio.workplan.module.schedule.views.alarm

import androidx.navigation.NavHostController
import cn.eldalio.workplan.module.schedule.vm.ScheduleAlarmViewModel

/**
 * Delegates saving to the view model along with the navigation controller.
 */
class ScheduleAlarmSave(
    private val viewModel: ScheduleAlarmViewModel,
    private val navHostController: NavHostController
) : () -> Unit {
    override fun invoke() {
        viewModel.save(navHostController)
    }
}
