/*
 * Sets up a calendar view to start at the date held in shared Compose state, applies theme and
 * divider colors, and attaches a listener that writes later date changes back into that same
 * state.
 */
package cn.eldalio.workplan.ui.component.form

import androidx.compose.runtime.MutableState
import cn.eldalio.workplan.ui.android.lunar.GregorianLunarCalendarView
import java.util.Calendar

class DatePickerCalendarInit(
    private val themeColor: Int,
    private val dividerColor: Int,
    private val state: MutableState<Calendar>
) :
(GregorianLunarCalendarView) -> Unit {
    override fun invoke(view: GregorianLunarCalendarView) {
        view.init(state.value, true)
        view.setThemeColor(themeColor)
        view.setDividerColor(dividerColor)
        view.setOnDateChangedListener(DatePickerCalendarListener(state))
    }
}
