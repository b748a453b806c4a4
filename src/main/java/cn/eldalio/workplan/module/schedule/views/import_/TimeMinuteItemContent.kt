/*
 * Holds a composable item renderer for a minute wheel picker, reading labels from minutes and the
 * highlight index from the picker state.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import cn.eldalio.workplan.ui.component.form.picker.FWheelPickerContentScope
import cn.eldalio.workplan.ui.component.form.picker.FWheelPickerState
import cn.eldalio.workplan.util.focusColor

internal class TimeMinuteItemContent(
    private val minutes: List<String>,
    private val minuteState: FWheelPickerState
) {
    // 分钟滚轮的单项内容，当前选中项高亮
    val content: @Composable FWheelPickerContentScope.(Int) -> Unit = { index ->
        Text(
            minutes[index], color = focusColor(
                index == minuteState.currentIndexSnapshot
            )
        )
    }
}
