package cn.eldalio.workplan.module.schedule.views.alarm

import cn.eldalio.workplan.model.FormType
import cn.eldalio.workplan.module.schedule.vm.ScheduleAlarmViewModel

class ScheduleAlarmDeleteFormType(private val viewModel: ScheduleAlarmViewModel) : () -> Unit {
    override fun invoke() {
        // Only switches the form into delete mode; nothing is removed here.
        viewModel.formType = FormType.delete()
    }
}
