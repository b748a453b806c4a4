/*
 * Copies the Calendar from each date-change event into the shared MutableState, so Compose code
 * reading that state sees the newly picked date.
 */
package cn.eldalio.workplan.ui.component.form

import androidx.compose.runtime.MutableState
import cn.eldalio.workplan.ui.android.lunar.GregorianLunarCalendarView
import java.util.Calendar

class DatePickerCalendarListener(
    private val state: MutableState<Calendar>
) :
GregorianLunarCalendarView.OnDateChangedListener {
    override fun onDateChanged(data: GregorianLunarCalendarView.CalendarData) {
        state.value = data.calendar
    }
}
