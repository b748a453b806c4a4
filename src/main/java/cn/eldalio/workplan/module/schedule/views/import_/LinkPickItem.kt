/*
 * Draws one row of the link wheel picker as 14 sp text: the work's name and its fetchShownTime
 * value joined by a single space.
 */
package cn.eldalio.workplan.module.schedule.views.import_

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import cn.eldalio.workplan.module.schedule.model.ScheduleWork
import cn.eldalio.workplan.ui.component.form.picker.FWheelPickerContentScope
import cn.eldalio.workplan.ui.component.form.picker.FWheelPickerState
import cn.eldalio.workplan.util.focusColor

internal class LinkPickItem(
    private val olds: List<ScheduleWork>,
    private val state: FWheelPickerState,
) {
    @Composable
    operator fun invoke(
        scope: FWheelPickerContentScope,
        i: Int,
    ) {
        // olds[i] throws for an index outside olds, so the wheel must not ask for an index beyond
        // olds.size - 1.
        val item = olds[i]
        Text(
            text = "${item.name} ${item.fetchShownTime()}",
            color = focusColor(i == state.currentIndexSnapshot),
            fontSize = 14.sp,
        )
    }
}
