package cn.eldalio.workplan.module.schedule.views.main

import cn.eldalio.workplan.model.FormType
import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel

/** 点击第二份排班卡片时切换到选择第二排班表单。 */
internal class SecondWorkClickAction(private val viewModel: ScheduleMasterViewModel) : () -> Unit {
    override fun invoke() {
        // Always opens the chooser; the first card may skip straight to editing.
        viewModel.formType = FormType("chooseSecondWork")
    }
}
