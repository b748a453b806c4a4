package cn.eldalio.workplan.module.schedule.views

import cn.eldalio.workplan.model.FormType
import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel
import kotlin.jvm.internal.Ref

internal class AlarmNavAction(
    val viewModel: Ref.ObjectRef<ScheduleMasterViewModel>
) : () -> Unit {
    override fun invoke() {
        // Changes only the page; formType keeps whatever value it had before.
        viewModel.element.pageType = FormType("alarm")
    }
}
