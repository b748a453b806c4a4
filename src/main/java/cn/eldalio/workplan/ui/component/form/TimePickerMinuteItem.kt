/*
 * Draws one minute row of the wheel picker and also writes the focused row's text into tempMinute,
 * so the picked minute is held in shared state as the wheel moves.
 */
package cn.eldalio.workplan.ui.component.form

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import cn.eldalio.workplan.ui.component.form.picker.FWheelPickerContentScope
import cn.eldalio.workplan.ui.component.form.picker.FWheelPickerState
import cn.eldalio.workplan.util.focusColor

class TimePickerMinuteItem(
    private val minutes: List<String>,
    private val minuteState: FWheelPickerState,
    private val tempMinute: MutableState<String>
) {
    @Composable
    operator fun invoke(scope: FWheelPickerContentScope, index: Int) {
        // If no composed row matches currentIndexSnapshot, tempMinute keeps its previous value.
        val isFocus = index == minuteState.currentIndexSnapshot

        Text(
            minutes[index],
            color = isFocus.focusColor()
        )
        // Only the focused item sets the value, whichever items are composed around it.
        if (isFocus) tempMinute.value = minutes[index]
    }
}
