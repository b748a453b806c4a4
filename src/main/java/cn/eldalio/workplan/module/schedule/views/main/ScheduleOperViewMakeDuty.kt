package cn.eldalio.workplan.module.schedule.views.main

import cn.eldalio.workplan.module.schedule.model.ScheduleWork
import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel

internal class ScheduleOperViewMakeDuty(private val viewModel: ScheduleMasterViewModel, private val work: ScheduleWork):Function0<Unit> {
    override fun invoke() {
        // While adding is set, repeat taps only show a toast, so makeDuty is not called twice.
        if (viewModel.adding) {
            viewModel.toast("不要太着急了")
        } else {
            viewModel.makeDuty(work)
        }
    }
}
