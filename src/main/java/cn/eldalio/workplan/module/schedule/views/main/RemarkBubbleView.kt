/*
 * Shows the duty remark for the view model's current date as a themed bubble on the home page. The
 * composable checks several view model values and returns without drawing anything if any check
 * fails. Tapping × writes the current date string into remarkBubbleDismissed, which hides the
 * bubble for that date only.
 */
package cn.eldalio.workplan.module.schedule.views.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel
import cn.eldalio.workplan.ui.component.form.tap
import cn.eldalio.workplan.ui.theme.themeColor
import cn.eldalio.workplan.util.dateStr
import cn.eldalio.workplan.util.radius

/**
 * 首页非编辑状态下、开启备注气泡且当天备注不为空时显示的备注气泡；点 × 关闭当天的气泡。
 */
@Composable
fun RemarkBubbleView(viewModel: ScheduleMasterViewModel, modifier: Modifier = Modifier) {
    // Hidden outside the home page and while the home page is in edit mode.
    if (!viewModel.isHomePage() || viewModel.homeEdit) return
    if (!viewModel.config.showRemarkBubble) return
    val remark = viewModel.fetchDutyRemark(viewModel.currentDate)
    // isBlank also treats a remark made only of whitespace as empty, so no bubble is shown for it.
    if (remark.isBlank()) return
    // Dismissal is stored as a date string rather than a flag, so a bubble closed on one date
    // appears again once currentDate gives a different dateStr.
    if (viewModel.remarkBubbleDismissed == dateStr(viewModel.currentDate)) return
    // The first padding is the outer margin and the second is the inner spacing, placed around the
    // rounded background; heightIn caps the bubble at 140dp.
    Row(
        modifier
            .padding(start = 6.dp, top = 4.dp, end = 6.dp, bottom = 6.dp)
            .fillMaxWidth()
            .heightIn(max = 140.dp)
            .radius(10.dp)
            .background(themeColor)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) lets the text take the remaining width so × stays at the right edge, and
        // verticalScroll lets long remarks scroll within the height cap.
        Column(
            modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text("${dateStr(viewModel.currentDate)}备注：", color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold, lineHeight = 12.sp)
            Text(remark, color = Color.White, fontSize = 12.sp, lineHeight = 12.sp)
        }
        Text("×", modifier = Modifier.padding(start = 10.dp).tap { viewModel.remarkBubbleDismissed = dateStr(viewModel.currentDate) }, color = Color.White, fontSize = 15.sp, lineHeight = 15.sp)
    }
}
