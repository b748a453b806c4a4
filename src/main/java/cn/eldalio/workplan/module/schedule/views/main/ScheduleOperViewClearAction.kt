package cn.eldalio.workplan.module.schedule.views.main

import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel

/**
 * Click handler that raises the view model's clear flag when tapped.
 */
internal class ScheduleOperViewClearAction(private val viewModel: ScheduleMasterViewModel):Function0<Unit> {
    override fun invoke() {
        viewModel.clear = true
    }
}
