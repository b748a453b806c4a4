package cn.eldalio.workplan.module.schedule.views

import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

internal class MigrateTipCheck(
    val viewModel: Ref.ObjectRef<ScheduleMasterViewModel>
) : suspend CoroutineScope.() -> Unit {
    /**
     * Runs the migrate tip check every time, regardless of the current form type.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.element.checkMigrateTip()
    }
}
