package cn.eldalio.workplan.module.schedule.views.biz

import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel
import cn.eldalio.workplan.util.MyDateTool

/**
 * 跳到下一个月
 */
internal class NextMonthAction(private val viewModel: ScheduleMasterViewModel) : () -> Unit {
    override fun invoke() {
        with(viewModel) {
            // Lands on the first day of the next month rather than on the same day-of-month.
            currentDate = MyDateTool.getStartDayOfMonth(MyDateTool.gapMonth(currentDate, 1))
            doChange()
        }
    }
}
