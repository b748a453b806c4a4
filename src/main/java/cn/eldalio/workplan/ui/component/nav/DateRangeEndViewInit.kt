/*
 * Sets up the end-date calendar view in the same way as the begin-date view. It loads the view
 * from endState, applies the theme and divider colors, and attaches a DateRangeEndDateListener.
 * Each pick then updates endState and pulls beginState back to the new end whenever begin would
 * fall after it.
 */
package cn.eldalio.workplan.ui.component.nav

import androidx.compose.runtime.MutableState
import cn.eldalio.workplan.ui.android.lunar.GregorianLunarCalendarView
import java.util.Calendar

/**
 * @Description  结束日期视图初始化
 *
 * 作用是在日期范围控件中设置结束日期的日历视图，包括主题颜色和日期变化监听器
 */
internal class DateRangeEndViewInit(
    private val themeColor: Int,
    private val dividerColor: Int,
    private val endState: MutableState<Calendar>,
    private val beginState: MutableState<Calendar>
) : Function1<GregorianLunarCalendarView, Unit> {
    override fun invoke(it: GregorianLunarCalendarView) {
        it.init(
            dateRangeEndCalendar(endState),
            true
        )
        it.setThemeColor(themeColor)
        it.setDividerColor(dividerColor)
        it.setOnDateChangedListener(
            DateRangeEndDateListener(
                endState,
                beginState
            )
        )
    }

}
