package cn.eldalio.workplan.module.schedule.views

import cn.eldalio.workplan.model.FormType
import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel
import kotlin.jvm.internal.Ref

internal class SettingNavAction(
    val viewModel: Ref.ObjectRef<ScheduleMasterViewModel>
) : () -> Unit {
    override fun invoke() {
        // Only pageType is set here; formType stays as it was.
        viewModel.element.pageType = FormType("setting")
    }
}
