/*
 * Handles picks in the end-date view by storing the new end date and then keeping the range
 * ordered, moving begin down to end whenever begin now lies after it.
 */
package cn.eldalio.workplan.ui.component.nav

import androidx.compose.runtime.MutableState
import cn.eldalio.workplan.ui.android.lunar.GregorianLunarCalendarView
import java.util.Calendar

/**
 * 日期范围结束日期变化监听器
 */
internal class DateRangeEndDateListener(
    private val endState: MutableState<Calendar>,
    private val beginState: MutableState<Calendar>
) : GregorianLunarCalendarView.OnDateChangedListener {
    override fun onDateChanged(it: GregorianLunarCalendarView.CalendarData) {
        setDateRangeEnd(
            endState,
            it.calendar
        )
        // For example, if begin is the 10th and the end is picked as the 5th, begin is also set to
        // the 5th.
        if (dateRangeBeginCalendar(beginState).time > dateRangeEndCalendar(endState).time) {
            setDateRangeBegin(
                beginState,
                dateRangeEndCalendar(endState)
            )
        }
    }
}
