package cn.eldalio.workplan.module.schedule.views

import androidx.compose.runtime.Composable
import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel
import cn.eldalio.workplan.ui.component.form.SegmentPickerView
import cn.eldalio.workplan.ui.component.nav.CenterRow
import cn.eldalio.workplan.util.SelectUtil
import kotlin.jvm.internal.Ref

internal class CenterRowContent(
    val viewModel: Ref.ObjectRef<ScheduleMasterViewModel>
) {
    @Composable
    operator fun invoke() {
        CenterRow {
            // The picker shows formType.type as selected; a change writes back a copy of formType
            // with only its first constructor field replaced.
            SegmentPickerView(
                viewModel.element.formType.type,
                values = SelectUtil.initValues("班次", "work", "轮班", "plan"),
                onSelectedChange = {
                    viewModel.element.formType = viewModel.element.formType.copy(it)
                }
            )
        }
    }
}
