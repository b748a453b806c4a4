package cn.eldalio.workplan.module.schedule.views.main

import cn.eldalio.workplan.module.schedule.model.SchedulePlan
import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel

/**
 * Captures one plan so that each tag applies its own plan when tapped.
 */
internal class ScheduleOperViewMakePlanDuty(private val viewModel: ScheduleMasterViewModel, private val plan: SchedulePlan):Function0<Unit> {
    override fun invoke() {
        viewModel.makePlanDuty(plan)
    }
}
