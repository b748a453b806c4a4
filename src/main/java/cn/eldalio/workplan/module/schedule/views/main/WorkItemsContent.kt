package cn.eldalio.workplan.module.schedule.views.main

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import cn.eldalio.workplan.module.schedule.views.work.WholeWorkItemView
import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel
import cn.eldalio.workplan.util.Blank

/**
 * 渲染第一份排班；若存在第二份，则额外渲染第二份排班卡片。
 */
internal class WorkItemsContent(private val viewModel: ScheduleMasterViewModel) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Rendered unconditionally; only the second card depends on the name check.
        WholeWorkItemView(
            viewModel.fetchDutyWork(viewModel.currentDate),
            modifier = Modifier.clickable(onClick = FirstWorkClickAction(viewModel))
        )
        // Same empty-name test as FirstWorkClickAction; changing one without the other puts the
        // cards out of step with the click behaviour.
        if (viewModel.fetchSecondDutyWork(viewModel.currentDate).name != "") {
            Blank()
            WholeWorkItemView(
                viewModel.fetchSecondDutyWork(viewModel.currentDate),
                modifier = Modifier.clickable(onClick = SecondWorkClickAction(viewModel))
            )
        }
    }
}
