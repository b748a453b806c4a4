package cn.eldalio.workplan.module.schedule.views.main

import cn.eldalio.workplan.model.FormType
import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel

/** 打开“选择第二排班”表单。 */
internal class ChooseSecondWorkFromCardAction(private val viewModel: ScheduleMasterViewModel) : () -> Unit {
    override fun invoke() {
        // Same effect as SecondWorkClickAction, with no check that a second shift exists.
        viewModel.formType = FormType("chooseSecondWork")
    }
}
