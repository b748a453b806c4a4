/*
 * Renders the appearance settings of the widget: three switches for remark, begin time and end
 * time, three font-size selectors sharing SelectUtil.CHOOSE_FONT_SIZES, and two opacity adders.
 * Each control reads its shown value from the widgetConfig State. Each change replaces
 * viewModel.widgetConfig with a copy that differs in one field. appearanceGroupItems builds a
 * WidgetConfigContent and invokes it at once.
 */
package cn.eldalio.workplan.widget.config

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import cn.eldalio.workplan.ui.component.form.FloatAdderView
import cn.eldalio.workplan.ui.component.form.SelectItemView
import cn.eldalio.workplan.ui.component.form.SwitchItemView
import cn.eldalio.workplan.util.SelectUtil
import cn.eldalio.workplan.widget.WidgetConfig

internal class WidgetConfigContent(
    private val widgetConfig: State<WidgetConfig>,
    private val viewModel: WidgetConfigViewModel
) {
    @Composable
    operator fun invoke() {
        // Copies from viewModel.widgetConfig rather than the State snapshot, so turning remark off
        // after changing dateFontSize keeps the new size and flips only showRemark.
        SwitchItemView(title = "显示备注", state = widgetConfig.value.showRemark, updateState = {
            viewModel.widgetConfig = viewModel.widgetConfig.copy(showRemark = it)
        })
        SwitchItemView(title = "显示上班时间", state = widgetConfig.value.showBeginTime, updateState = {
            viewModel.widgetConfig = viewModel.widgetConfig.copy(showBeginTime = it)
        })
        SwitchItemView(title = "显示下班时间", state = widgetConfig.value.showEndTime, updateState = {
            viewModel.widgetConfig = viewModel.widgetConfig.copy(showEndTime = it)
        })
        SelectItemView(
            title = "日期字号",
            items = SelectUtil.CHOOSE_FONT_SIZES,
            initialSelected = widgetConfig.value.dateFontSize,
            updateState = { viewModel.widgetConfig = viewModel.widgetConfig.copy(dateFontSize = it) })
        SelectItemView(
            title = "班次字号",
            items = SelectUtil.CHOOSE_FONT_SIZES,
            initialSelected = widgetConfig.value.workFontSize,
            updateState = { viewModel.widgetConfig = viewModel.widgetConfig.copy(workFontSize = it) })
        SelectItemView(
            title = "时间字号",
            items = SelectUtil.CHOOSE_FONT_SIZES,
            initialSelected = widgetConfig.value.timeFontSize,
            updateState = { viewModel.widgetConfig = viewModel.widgetConfig.copy(timeFontSize = it) })
        // The two opacities are separate fields: headerOpacity for the title background and
        // opacity for the calendar background.
        FloatAdderView(title = "标题背景透明度",
            initialValue = widgetConfig.value.headerOpacity,
            updateState = { viewModel.widgetConfig = viewModel.widgetConfig.copy(headerOpacity = it) })
        FloatAdderView(title = "日历背景透明度",
            initialValue = widgetConfig.value.opacity,
            updateState = { viewModel.widgetConfig = viewModel.widgetConfig.copy(opacity = it) })
    }
}

/** 样式: the display switches, font sizes and opacities. */
@Composable
fun appearanceGroupItems(cfg: State<WidgetConfig>, viewModel: WidgetConfigViewModel) {
    // Creates a new WidgetConfigContent on each recomposition and calls its composable invoke
    // directly.
    WidgetConfigContent(cfg, viewModel)()
}
