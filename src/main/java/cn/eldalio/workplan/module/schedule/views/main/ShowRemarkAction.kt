package cn.eldalio.workplan.module.schedule.views.main

import cn.eldalio.workplan.model.FormType
import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel

/** 点击备注时切换到“备注详情”表单。 */
internal class ShowRemarkAction(private val viewModel: ScheduleMasterViewModel) : () -> Unit {
    override fun invoke() {
        // Uses the same "showRemark" form type as ShowRemarkFromCardAction.
        viewModel.formType = FormType("showRemark")
    }
}
