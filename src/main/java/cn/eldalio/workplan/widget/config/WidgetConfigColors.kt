/*
 * Compose form section for the widget's colours: six colour rows, a reset button and two
 * text-colour shortcuts. Each row shows its value from widgetConfigState and writes back by
 * replacing viewModel.widgetConfig with a copy that changes one field. The rows update on screen
 * only if that state follows the view model. The shortcuts leave the config alone and pass a hex
 * string to the caller's applyTextColor. presetGroupItems forwards its arguments unchanged.
 */
package cn.eldalio.workplan.widget.config

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import cn.eldalio.workplan.ui.component.form.ColorSelectItemView
import cn.eldalio.workplan.ui.component.form.LongCancelButton
import cn.eldalio.workplan.widget.DefaultWidgetConfig
import cn.eldalio.workplan.widget.WidgetConfig

/**
 * Reads come from widgetConfigState, but every write copies viewModel.widgetConfig, so each update
 * builds on the view model's latest config rather than on a possibly older snapshot.
 */
@Composable
fun WidgetConfigColors(
    widgetConfigState: State<WidgetConfig>,
    viewModel: WidgetConfigViewModel,
    applyTextColor: (String) -> Unit
) {
    // The chosen value goes into copy unchecked, in whatever format ColorSelectItemView yields.
    ColorSelectItemView(
        "标题背景色",
        widgetConfigState.value.headerBg,
        { viewModel.widgetConfig = viewModel.widgetConfig.copy(headerBg = it) })
    ColorSelectItemView(
        "标题文字色",
        widgetConfigState.value.headerTextColor,
        { viewModel.widgetConfig = viewModel.widgetConfig.copy(headerTextColor = it) })
    ColorSelectItemView(
        "日历背景色",
        widgetConfigState.value.bgColor,
        { viewModel.widgetConfig = viewModel.widgetConfig.copy(bgColor = it) })
    ColorSelectItemView(
        "日历文字颜色",
        widgetConfigState.value.textColor,
        { viewModel.widgetConfig = viewModel.widgetConfig.copy(textColor = it) })
    ColorSelectItemView(
        "农历颜色",
        widgetConfigState.value.tintColor,
        { viewModel.widgetConfig = viewModel.widgetConfig.copy(tintColor = it) })
    ColorSelectItemView(
        "备注颜色",
        widgetConfigState.value.markColor,
        { viewModel.widgetConfig = viewModel.widgetConfig.copy(markColor = it) })
    // Besides the six colors, the reset also restores headerOpacity and opacity. Every other
    // field, such as useCustomBg, keeps its current value through copy.
    LongCancelButton("恢复默认配色") {
        // A new DefaultWidgetConfig supplies the default values on each press.
        val defaults = DefaultWidgetConfig()
        viewModel.widgetConfig = viewModel.widgetConfig.copy(
            headerBg = defaults.headerBg,
            headerTextColor = defaults.headerTextColor,
            bgColor = defaults.bgColor,
            textColor = defaults.textColor,
            tintColor = defaults.tintColor,
            markColor = defaults.markColor,
            headerOpacity = defaults.headerOpacity,
            opacity = defaults.opacity,
        )
    }
    // Equal weights split the width in half between the two buttons, 10dp apart.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Hands "#FFFFFF" to applyTextColor; the button is drawn white with black text as a
        // preview.
        Button(
            onClick = { applyTextColor("#FFFFFF") },
            modifier = Modifier.weight(1f),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.White,
                contentColor = Color.Black,
            )
        ) { Text("白色") }
        // Hands "#111111" to applyTextColor, drawn black with white text.
        Button(
            onClick = { applyTextColor("#111111") },
            modifier = Modifier.weight(1f),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.Black,
                contentColor = Color.White
            )
        ) { Text("黑色") }
    }
}

/** 配色: the six colours, the reset and the white/black text shortcuts. */
@Composable
fun presetGroupItems(cfg: State<WidgetConfig>, viewModel: WidgetConfigViewModel, applyTextColor: (String) -> Unit) {
    // Pure forwarding, so both names give the same layout.
    WidgetConfigColors(cfg, viewModel, applyTextColor)
}
