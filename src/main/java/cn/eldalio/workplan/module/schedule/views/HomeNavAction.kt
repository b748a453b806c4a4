package cn.eldalio.workplan.module.schedule.views

import cn.eldalio.workplan.model.FormType
import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel
import kotlin.jvm.internal.Ref

internal class HomeNavAction(
    val viewModel: Ref.ObjectRef<ScheduleMasterViewModel>
) : () -> Unit {
    override fun invoke() {
        // Switches to the home page and resets the form type to self.
        viewModel.element.pageType = FormType("home")
        viewModel.element.formType = FormType("self")
    }
}
