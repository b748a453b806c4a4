package cn.eldalio.workplan.module.schedule.views.main

import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel

/** 进入排班编辑。 */
internal class MakeEditAction(private val viewModel: ScheduleMasterViewModel) : () -> Unit {
    override fun invoke() {
        // Passes true; FirstWorkClickAction calls makeEdit without an argument.
        viewModel.makeEdit(true)
    }
}
