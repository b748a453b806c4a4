package cn.eldalio.workplan.module.schedule.views.main

import cn.eldalio.workplan.model.FormType
import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel

/** 切换到“备注详情”表单。 */
internal class ShowRemarkFromCardAction(private val viewModel: ScheduleMasterViewModel) : () -> Unit {
    override fun invoke() {
        // Identical effect to ShowRemarkAction; both set the "showRemark" form type.
        viewModel.formType = FormType("showRemark")
    }
}
