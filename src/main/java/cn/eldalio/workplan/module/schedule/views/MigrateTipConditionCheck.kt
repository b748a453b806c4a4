package cn.eldalio.workplan.module.schedule.views

import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

internal class MigrateTipConditionCheck(
    val viewModel: Ref.ObjectRef<ScheduleMasterViewModel>
) : suspend CoroutineScope.() -> Unit {
    /**
     * Unlike MigrateTipCheck, work or any other form type skips the check entirely; an empty type
     * still counts.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Only the self and plan forms (or no form yet) show the migrate tip
        if (viewModel.element.formType.type.isEmpty() ||
            viewModel.element.formType.type == "self" ||
            viewModel.element.formType.type == "plan"
        ) {
            viewModel.element.checkMigrateTip()
        }
    }
}
