package cn.eldalio.workplan.module.schedule.views.main

import androidx.compose.runtime.Composable

import cn.eldalio.workplan.module.schedule.model.SchedulePlan
import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel
import cn.eldalio.workplan.ui.component.nav.SmallTipText
import cn.eldalio.workplan.ui.component.nav.TagView

// Plan name followed by a tag that applies this plan
@Composable
internal fun ScheduleOperViewPlanDutyTag(plan: SchedulePlan, viewModel: ScheduleMasterViewModel) {
    SmallTipText(plan.name)
    // A new handler is built on each recomposition; it carries only the view model and the plan.
    TagView("使用此轮班", onClick = ScheduleOperViewMakePlanDuty(viewModel, plan))
}
