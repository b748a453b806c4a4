/*
 * Sets up the begin-date calendar view. It loads the view from beginState and applies the theme
 * and divider colors. It then attaches a DateRangeBeginDateListener that holds both beginState and
 * endState, so picks in this view flow back into the shared range state.
 */
package cn.eldalio.workplan.ui.component.nav

import androidx.compose.runtime.MutableState
import cn.eldalio.workplan.ui.android.lunar.GregorianLunarCalendarView
import java.util.Calendar

/**
 * 开始日期日历视图初始化
 * 用于设置开始日期的日历视图主题色、分隔线颜色，并添加日期变化监听器
 */
internal class DateRangeBeginViewInit(
    private val themeColor: Int,
    private val dividerColor: Int,
    private val beginState: MutableState<Calendar>,
    private val endState: MutableState<Calendar>
) : Function1<GregorianLunarCalendarView, Unit> {
    override fun invoke(it: GregorianLunarCalendarView) {
        it.init(
            dateRangeBeginCalendar(beginState),
            true
        )
        it.setThemeColor(themeColor)
        it.setDividerColor(dividerColor)
        it.setOnDateChangedListener(
            DateRangeBeginDateListener(
                beginState,
                endState
            )
        )
    }

}
