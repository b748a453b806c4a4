package cn.eldalio.workplan.module.schedule.views

import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel
import kotlin.jvm.internal.Ref

internal class MarkVipRemindShownAction(
    val viewModel: Ref.ObjectRef<ScheduleMasterViewModel>
) : () -> Unit {
    /**
     * Looks up element on each call rather than holding one view model.
     */
    override fun invoke() {
        viewModel.element.markVipRemindShown()
    }
}
