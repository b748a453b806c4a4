package cn.eldalio.workplan.module.schedule.views.main

import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel

/**
 * Steps the shown day forward by one, with offset +1 to goDay.
 */
internal class ScheduleOperViewGoNextDay(private val viewModel: ScheduleMasterViewModel):Function0<Unit> {
    override fun invoke() {
        viewModel.goDay(1)
    }
}
