package cn.eldalio.workplan.module.schedule.views.biz

import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel
import java.util.Date

/**
 * 回到当前日期
 */
internal class TodayAction(private val viewModel: ScheduleMasterViewModel) : () -> Unit {
    override fun invoke() {
        with(viewModel) {
            // Unlike the month actions, this keeps today's date without snapping to month start.
            currentDate = Date()
            doChange()
        }
    }
}
