/*
 * Draws one row of the month wheel picker as the raw string at range[i], coloured by whether it is
 * the wheel's current row.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import cn.eldalio.workplan.ui.component.form.picker.FWheelPickerContentScope
import cn.eldalio.workplan.ui.component.form.picker.FWheelPickerState
import cn.eldalio.workplan.util.focusColor

internal class MonthPickItem(
    private val range: List<String>,
    private val state: FWheelPickerState,
) {
    @Composable
    operator fun invoke(
        scope: FWheelPickerContentScope,
        i: Int,
    ) {
        // range[i] throws for an index outside range, so the wheel's item count has to stay within
        // range.size.
        Text(
            text = range[i],
            color = focusColor(i == state.currentIndexSnapshot),
        )
    }
}
