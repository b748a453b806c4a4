/*
 * Builds a new GregorianLunarCalendarView from the given Context on every call; it keeps no state,
 * so one shared singleton is enough.
 */
package cn.eldalio.workplan.ui.component.nav

import android.content.Context
import cn.eldalio.workplan.ui.android.lunar.GregorianLunarCalendarView

/**
 * 创建公历农历日历视图
 * 该函数接受一个上下文对象参数，并返回一个GregorianLunarCalendarView实例
 *
 * @return GregorianLunarCalendarView 公历农历日历视图实例
 */
internal object DateRangeCalendarFactory : Function1<Context, GregorianLunarCalendarView> {
    override fun invoke(ctx: Context): GregorianLunarCalendarView {
        return GregorianLunarCalendarView(ctx)
    }
}
