/*
 * Holds a composable item renderer for a wheel picker, pairing a list of hour labels with that
 * picker's state.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import cn.eldalio.workplan.ui.component.form.picker.FWheelPickerContentScope
import cn.eldalio.workplan.ui.component.form.picker.FWheelPickerState
import cn.eldalio.workplan.util.focusColor

internal class TimeHourItemContent(
    private val hours: List<String>,
    private val hourState: FWheelPickerState
) {
    // 小时滚轮的单项内容，当前选中项高亮
    val content: @Composable FWheelPickerContentScope.(Int) -> Unit = { index ->
        Text(
            hours[index], color = focusColor(index == hourState.currentIndexSnapshot)
        )
    }
}
