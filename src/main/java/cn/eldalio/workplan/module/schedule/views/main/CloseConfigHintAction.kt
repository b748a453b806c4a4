package cn.eldalio.workplan.module.schedule.views.main

import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel

/** 关闭配置提示，逻辑委托给 ViewModel。 */
internal class CloseConfigHintAction(private val viewModel: ScheduleMasterViewModel) : () -> Unit {
    override fun invoke() {
        // Holds no state of its own; every effect comes from closeConfigHint.
        viewModel.closeConfigHint()
    }
}
