/*
 * Creates the Gregorian and lunar calendar view, seeds it from shared state and keeps that state
 * updated as the user picks dates.
 */
package cn.eldalio.workplan.ui.component.form

import android.content.Context
import androidx.compose.runtime.MutableState
import cn.eldalio.workplan.ui.android.lunar.ChineseCalendar
import cn.eldalio.workplan.ui.android.lunar.GregorianLunarCalendarView

internal fun LunarCalendarViewFactory(
    themeColor: Int,
    dividerColor: Int,
    state: MutableState<ChineseCalendar>,
): (Context) -> GregorianLunarCalendarView = { ctx: Context ->
    GregorianLunarCalendarView(ctx).also {
        // Seeds the view with the date currently held in state.
        it.init(state.value, false)
        it.setThemeColor(themeColor)
        it.setDividerColor(dividerColor)
        // Writes each picked date back into state, where the confirm action later reads it.
        it.setOnDateChangedListener(LunarDateChangeListener(state))
    }
}
