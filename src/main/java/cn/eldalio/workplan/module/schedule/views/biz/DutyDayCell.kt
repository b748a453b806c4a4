package cn.eldalio.workplan.module.schedule.views.biz

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.eldalio.workplan.module.schedule.model.ScheduleWork
import cn.eldalio.workplan.module.schedule.views.work.Size
import cn.eldalio.workplan.module.schedule.views.work.WorkItemView
import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel
import cn.eldalio.workplan.util.Blank
import cn.eldalio.workplan.util.color
import cn.eldalio.workplan.util.dateStr
import java.util.Date

/**
 * Draws one calendar day. The first work is always shown; the second work appears only when
 * present, and the remark only when showRemark is on.
 */
@Composable
internal fun DutyDayCell(
    date: Date,
    dutyUiMap: Map<String, CalendarDayUi>,
    viewModel: ScheduleMasterViewModel
) {
    // Looked up by date string; a date with no entry falls back to empty works and an empty
    // remark.
    val ui = dutyUiMap[date.dateStr()] ?: CalendarDayUi(ScheduleWork(), ScheduleWork(), "")
    WorkItemView(
        work = ui.firstWork,
        showStartTime = viewModel.config.showBeginTime,
        showEndTime = viewModel.config.showEndTime,
        fontSize = viewModel.config.workFontSize,
        timeFontSize = viewModel.config.timeFontSize,
        radius = viewModel.config.workRadius,
        size = Size.small,
        paddingValues = 3.dp,
        modifier = Modifier.fillMaxWidth()
    )
    // An empty second work name means only one work that day, so both its spacer and its view are
    // skipped.
    if (ui.secondWork.name != "") {
        Blank(2.dp)
        WorkItemView(
            work = ui.secondWork,
            showStartTime = viewModel.config.showBeginTime,
            showEndTime = viewModel.config.showEndTime,
            fontSize = viewModel.config.workFontSize,
            timeFontSize = viewModel.config.timeFontSize,
            radius = viewModel.config.workRadius,
            size = Size.small,
            paddingValues = 3.dp,
            modifier = Modifier.fillMaxWidth()
        )
    }
    if (viewModel.config.showRemark) {
        // A blank remark color falls back to gray rather than being passed to color().
        Text(
            text = ui.remark,
            color = if (viewModel.config.remarkColor.isBlank()) Color.Gray else color(viewModel.config.remarkColor),
            fontSize = 8.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 8.sp
        )
    }
}
