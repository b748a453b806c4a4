package cn.eldalio.workplan.module.schedule.views.work

import androidx.compose.runtime.Composable
import cn.eldalio.workplan.module.schedule.vm.ScheduleWorkViewModel
import cn.eldalio.workplan.ui.component.form.InputItemView

class WorkNameInput(private val viewModel: ScheduleWorkViewModel) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Each change assigns a fresh copy of editItem with only name replaced, so every other
        // field keeps its current value.
        InputItemView("组合班次命名",
            value = viewModel.editItem.name, onChange = { it ->
                viewModel.editItem = viewModel.editItem.copy(name = it)
            })
    }
}
