package cn.eldalio.workplan.module.schedule.views

import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel
import kotlin.jvm.internal.Ref

internal class MarkMigrateTipShownAction(
    val viewModel: Ref.ObjectRef<ScheduleMasterViewModel>
) : () -> Unit {
    /**
     * Reads element at call time, so a replaced view model is used.
     */
    override fun invoke() {
        viewModel.element.markMigrateTipShown()
    }
}
