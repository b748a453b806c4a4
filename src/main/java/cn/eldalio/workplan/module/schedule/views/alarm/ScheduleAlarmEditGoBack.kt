package cn.eldalio.workplan.module.schedule.views.alarm

import androidx.navigation.NavHostController
import cn.eldalio.workplan.util.goBack

/**
 * Wraps goBack as a plain callback bound to one navigation controller.
 */
class ScheduleAlarmEditGoBack(private val navHostController: NavHostController) : () -> Unit {
    override fun invoke() {
        goBack(navHostController)
    }
}
