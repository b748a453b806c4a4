package cn.eldalio.workplan.module.schedule.views.main

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel
import cn.eldalio.workplan.ui.component.nav.SmallTipText
import cn.eldalio.workplan.util.color

import kotlin.text.isBlank

/**
 * 渲染单条班次备注。
 * 未配置备注颜色时使用灰色。
 */
internal class RemarkContent(private val viewModel: ScheduleMasterViewModel) : @Composable () -> Unit {

    /**
     * A blank or whitespace-only remarkColor falls back to gray, so color only receives non-blank
     * text; tapping opens the remark form.
     */
    @Composable
    override fun invoke() {
        // 备注文字
        SmallTipText(
            viewModel.fetchDuty().remark,
            fontColor = if (viewModel.config.remarkColor.isBlank()) Color.Gray else color(viewModel.config.remarkColor),
            clickable = true,
            onClick = ShowRemarkAction(viewModel)
        )
    }
}
