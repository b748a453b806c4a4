package cn.eldalio.workplan.module.schedule.views.main

import cn.eldalio.workplan.model.FormType
import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel

/**
 * Switches the form to the "plan" type held by the view model.
 */
internal class ScheduleOperViewSetPlanFormType(private val viewModel: ScheduleMasterViewModel):Function0<Unit> {
    override fun invoke() {
        viewModel.formType = FormType("plan")
    }
}
