/*
 * Confirms the date range. It hides the dialog and clears the focus marker, then formats the begin
 * and end calendars as date strings and passes them to onChange as a RangeDate.
 */
package cn.eldalio.workplan.ui.component.nav

import androidx.compose.runtime.MutableState
import cn.eldalio.workplan.ui.component.model.kt.RangeDate
import cn.eldalio.workplan.util.MyDateTool
import java.util.Calendar

/**
 * 日期范围组件的确认操作
 */
internal class DateRangeConfirmAction(
    private val onChange: Function1<RangeDate, Unit>,
    private val showDialog: MutableState<Boolean>,
    private val focusType: MutableState<String>,
    private val beginState: MutableState<Calendar>,
    private val endState: MutableState<Calendar>
) : Function0<Unit> {
    override fun invoke() {
        setDateRangeShowDialog(showDialog, false)
        setDateRangeFocusType(focusType, "")
        // Both dates are read at confirm time, so onChange receives whatever the two pickers last
        // wrote into the shared states.
        val begin = MyDateTool.toDateString(dateRangeBeginCalendar(beginState).time)
        val end = MyDateTool.toDateString(dateRangeEndCalendar(endState).time)
        onChange(
            RangeDate(
                begin,
                end
            )
        )
    }
}
