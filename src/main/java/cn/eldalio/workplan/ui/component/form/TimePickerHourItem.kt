/*
 * Draws one hour row of the wheel picker, colored by whether its index is the picker's current
 * index.
 */
package cn.eldalio.workplan.ui.component.form

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import cn.eldalio.workplan.ui.component.form.picker.FWheelPickerContentScope
import cn.eldalio.workplan.ui.component.form.picker.FWheelPickerState
import cn.eldalio.workplan.util.focusColor

class TimePickerHourItem(
    private val hours: List<String>,
    private val hourState: FWheelPickerState
) {
    @Composable
    operator fun invoke(scope: FWheelPickerContentScope, index: Int) {
        // Only the row whose index equals currentIndexSnapshot gets the focused color, and
        // hours[index] relies on the index lying within the list.
        val isFocus = index == hourState.currentIndexSnapshot

        Text(
            hours[index],
            color = isFocus.focusColor()
        )
    }
}
