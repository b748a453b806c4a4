/*
 * Builds the schedule statistics page: the view model is asked to reload, a date-range picker
 * stores the chosen range back into the view model and recomputes the statistics, and the page
 * then shows a count pie chart, a duration pie chart or an empty hint, a remark switch and a
 * per-day duty list. Each duty row's duration passes through formatStatDuration, which turns an
 * "hours:minutes" string into a short label.
 */
package cn.eldalio.workplan.module.schedule.views.stat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import cn.eldalio.workplan.module.schedule.views.work.Size
import cn.eldalio.workplan.module.schedule.views.work.WorkItemView
import cn.eldalio.workplan.module.schedule.vm.ScheduleStatViewModel
import cn.eldalio.workplan.ui.component.form.GroupView
import cn.eldalio.workplan.ui.component.nav.CenterRow
import cn.eldalio.workplan.ui.component.nav.DateRangeChooseView
import cn.eldalio.workplan.ui.component.nav.LeadingHintView
import cn.eldalio.workplan.ui.component.nav.SimpleSubAppPageView
import cn.eldalio.workplan.ui.graph.PieGraph
import cn.eldalio.workplan.ui.theme.themeColor
import java.util.Locale

@Composable
fun ScheduleStatView() {
    val viewModel = hiltViewModel<ScheduleStatViewModel>()
    // Called directly in the composable body, so it runs on every recomposition of this page.
    viewModel.tryReload()

    SimpleSubAppPageView(
        menuView = {
            Text(
                text = "导出数据",
                color = themeColor,
                fontSize = 14.sp,
                modifier = Modifier
                    .clickable { viewModel.doExport() }
                    .padding(horizontal = 10.dp, vertical = 6.dp)
            )
        },
        title = "排班统计"
    ) {
        GroupView {
            CenterRow(space = 10.dp) {
                // makeStat is called only after the new range is stored, so the statistics are
                // computed for the range just chosen.
                DateRangeChooseView(viewModel.statModel) {
                    viewModel.statModel = it
                    viewModel.makeStat()
                }
            }
        }
        GroupView {
            PieGraph(id = viewModel.gid, data = viewModel.pieData)
        }
        GroupView {
            LeadingHintView(text = "时长统计")
            if (viewModel.durationPieData.isValid()) {
                // offset keeps this chart's id apart from the first pie chart
                PieGraph(id = viewModel.gid + 1000, data = viewModel.durationPieData)
            } else {
                Text(
                    text = "当前区间暂无可统计时长",
                    color = Color.Gray,
                    fontSize = 12.sp
                )
            }
        }
        GroupView {
            // The row click and the switch both call the same toggle, so tapping either one flips
            // showRemark once.
            CenterRow(modifier = Modifier.clickable { viewModel.toggleShowRemark() }) {
                Text(text = "显示备注", fontSize = 14.sp)
                Switch(
                    checked = viewModel.showRemark,
                    onCheckedChange = { viewModel.toggleShowRemark() }
                )
            }
        }
        // 排班明细: one row a shift a day (the same rows as the export).
        if (viewModel.dutyList.isNotEmpty()) {
            LeadingHintView(text = "排班明细")
            GroupView {
                viewModel.dutyList.forEach { d ->
                    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(vertical = 3.dp)) {
                        Text("${d.day} ${d.weekday}", fontSize = 13.sp, modifier = Modifier.weight(1f))
                        if (d.work.name != "") WorkItemView(d.work, size = Size.small)
                        Text(formatStatDuration(d.duration), fontSize = 13.sp, color = Color.Gray,
                            modifier = Modifier.padding(horizontal = 8.dp))
                    }
                    // A remark line appears only when the switch is on and that day's remark is
                    // non-empty.
                    if (viewModel.showRemark && d.remark != "") {
                        Text(d.remark, fontSize = 12.sp, color = Color.Gray)
                    }
                }
            }
        }
    }
}

/**
 * Blank input, or a total of zero or fewer minutes, gives "--", and any string that does not split
 * into exactly two parts on ":" is returned unchanged.
 */
internal fun formatStatDuration(value: String): String {
    if (value.isBlank()) return "--"
    val parts = value.split(":")
    if (parts.size != 2) return value
    // A part that is not a number counts as 0, so "x:30" gives 30 minutes.
    val totalMinutes = (parts[0].toIntOrNull() ?: 0) * 60 + (parts[1].toIntOrNull() ?: 0)
    if (totalMinutes <= 0) return "--"
    // For example, "0:45" gives "45min", "2:00" gives "2h", and "1:30" is 90 minutes, giving
    // "1.5h" with the decimal separator of the default locale.
    return when {
        totalMinutes < 60 -> "${totalMinutes}min"
        totalMinutes % 60 == 0 -> "${totalMinutes / 60}h"
        else -> String.format(Locale.getDefault(), "%.1fh", totalMinutes / 60f)
    }
}
