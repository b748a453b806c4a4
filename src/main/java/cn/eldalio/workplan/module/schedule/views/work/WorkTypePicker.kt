package cn.eldalio.workplan.module.schedule.views.work

import androidx.compose.runtime.Composable
import cn.eldalio.workplan.module.schedule.vm.ScheduleWorkViewModel
import cn.eldalio.workplan.ui.component.form.SegmentPickerView
import cn.eldalio.workplan.util.SelectUtil
import cn.eldalio.workplan.util.ifv

class WorkTypePicker(private val viewModel: ScheduleWorkViewModel) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The boolean complex is shown as the key "combine" when true and "simple" otherwise; any
        // selected key other than "combine" sets complex to false.
        SegmentPickerView(ifv(viewModel.editItem.complex, "combine", "simple"),
            keys = SelectUtil.WORK_TYPES, onChange = {
                viewModel.editItem = viewModel.editItem.copy(complex = (it == "combine"))
            })
    }


}
