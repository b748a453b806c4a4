package cn.eldalio.workplan.module.schedule.views

import cn.eldalio.workplan.model.FormType
import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel
import kotlin.jvm.internal.Ref

internal class WorkNavAction(
    val viewModel: Ref.ObjectRef<ScheduleMasterViewModel>
) : () -> Unit {
    override fun invoke() {
        // Opens the work page and sets the form type to work too.
        viewModel.element.pageType = FormType("work")
        viewModel.element.formType = FormType("work")
    }
}
