package cn.eldalio.workplan.module.schedule.views.work

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import cn.eldalio.workplan.module.schedule.model.ScheduleWork
import cn.eldalio.workplan.module.schedule.vm.ScheduleWorkViewModel
import cn.eldalio.workplan.ui.component.nav.BoxView
import cn.eldalio.workplan.ui.component.nav.TwoColumnView
import cn.eldalio.workplan.ui.theme.themeColor

class WorkRow(private val work: ScheduleWork, private val viewModel: ScheduleWorkViewModel) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TwoColumnView {
            WorkItemView(work)
            // Shows the 1-based position of this work among the chosen ones
            if (viewModel.choosedWorks.contains(work.uuid)) {
                // The contains check above keeps indexOf from returning -1, which would show 0.
                // Adding 1 makes the first entry in choosedWorks display as 1, the second as 2.
                BoxView((viewModel.choosedWorks.indexOf(work.uuid) + 1).toString(),
                    size = 20.dp, height = 20.dp,
                    backgroundColor = themeColor,
                    corner = 5.dp)
            }
        }
    }
}
