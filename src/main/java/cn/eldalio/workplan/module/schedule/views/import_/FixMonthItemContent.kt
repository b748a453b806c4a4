/*
 * Draws one row of the month wheel picker as the text at that index of range, coloured by whether
 * it is the focused row.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import cn.eldalio.workplan.ui.component.form.picker.FWheelPickerContentScope
import cn.eldalio.workplan.ui.component.form.picker.FWheelPickerState
import cn.eldalio.workplan.util.focusColor

internal class FixMonthItemContent(
    private val range: List<String>,
    private val state: FWheelPickerState
) {
    @Composable
    operator fun FWheelPickerContentScope.invoke(i: Int) {
        // i must lie within range.indices, otherwise range[i] throws.
        Text(range[i], color = focusColor(i == state.currentIndexSnapshot))
    }
}
