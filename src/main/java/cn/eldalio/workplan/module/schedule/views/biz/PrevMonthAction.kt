package cn.eldalio.workplan.module.schedule.views.biz

import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel
import cn.eldalio.workplan.util.MyDateTool

/**
 * 跳到上一个月
 */
internal class PrevMonthAction(private val viewModel: ScheduleMasterViewModel) : () -> Unit {
    override fun invoke() {
        with(viewModel) {
            // Snaps to the first day of the previous month, so the day-of-month of currentDate is
            // dropped.
            currentDate = MyDateTool.getStartDayOfMonth(MyDateTool.gapMonth(currentDate, -1))
            doChange()
        }
    }
}
