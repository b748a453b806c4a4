/*
 * Renders one wheel-picker row: the first element of opts[i], coloured by focusColor according to
 * whether i is the picker's current index.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import cn.eldalio.workplan.ui.component.form.picker.FWheelPickerContentScope
import cn.eldalio.workplan.ui.component.form.picker.FWheelPickerState
import cn.eldalio.workplan.util.focusColor

internal class DutyOptionLabel(
    private val opts: List<Pair<String, String>>,
    private val state: FWheelPickerState,
) {
    @Composable
    operator fun FWheelPickerContentScope.invoke(i: Int) {
        // opts[i] assumes i lies within opts' bounds; an index past the end throws
        // IndexOutOfBoundsException.
        Text(
            opts[i].first,
            fontSize = 14.sp,
            color = focusColor(i == state.currentIndexSnapshot)
        )
    }
}
