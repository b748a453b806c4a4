package cn.eldalio.workplan.module.schedule.views.main

import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel

/**
 * Steps the shown day back by one, since goDay takes a signed offset.
 */
internal class ScheduleOperViewGoPreviousDay(private val viewModel: ScheduleMasterViewModel):Function0<Unit> {
    override fun invoke() {
        viewModel.goDay(-1)
    }
}
