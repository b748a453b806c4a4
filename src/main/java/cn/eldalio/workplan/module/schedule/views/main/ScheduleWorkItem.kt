/*
 * Renders one tappable shift row in the first / second shift chooser. The setter is chosen from
 * formType at the moment of the tap, not when the row is composed. Real shifts draw as a bordered
 * shift card with begin and end times.
 */
package cn.eldalio.workplan.module.schedule.views.main

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cn.eldalio.workplan.module.schedule.model.ScheduleWork
import cn.eldalio.workplan.module.schedule.views.work.WorkItemView
import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel
import cn.eldalio.workplan.ui.component.form.GroupView

/**
 * One row of the first / second shift chooser: sets it as the chosen day's first shift while
 * formType is "chooseFirstWork", otherwise as its second. The row with an empty uuid
 * ("取消第二班次") clears the second shift.
 */
@Composable
fun ScheduleWorkItem(viewModel: ScheduleMasterViewModel, work: ScheduleWork) {
    GroupView(modifier = Modifier.clickable {
        if (viewModel.formType.isForm("chooseFirstWork")) viewModel.setFirstWork(work) else viewModel.setSecondWork(work)
    }, bordered = true) {
        // A row with an empty uuid has no times to show, so only its name is drawn.
        if (work.uuid == "") Text(work.name) else WorkItemView(work, showBeginTime = true, showEndTime = true)
    }
}
