package cn.eldalio.workplan.module.schedule.views

import cn.eldalio.workplan.model.FormType
import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel
import kotlin.jvm.internal.Ref

internal class StatNavAction(
    val viewModel: Ref.ObjectRef<ScheduleMasterViewModel>
) : () -> Unit {
    override fun invoke() {
        // Changes only the page type; the current formType is left untouched.
        viewModel.element.pageType = FormType("stat")
    }
}
