/*
 * Turns the calendar view's date-change events into updates of a Compose state holder.
 */
package cn.eldalio.workplan.ui.component.form

import androidx.compose.runtime.MutableState
import cn.eldalio.workplan.ui.android.lunar.ChineseCalendar
import cn.eldalio.workplan.ui.android.lunar.GregorianLunarCalendarView

/**
 * Each change replaces state.value with the event's chineseCalendar, so any composable reading
 * that state recomposes.
 */
internal fun LunarDateChangeListener(
    state: MutableState<ChineseCalendar>,
): GregorianLunarCalendarView.OnDateChangedListener =
    GregorianLunarCalendarView.OnDateChangedListener { data -> state.value = data.chineseCalendar }
