/*
 * Creates a new GregorianLunarCalendarView for the given Context on each call, so it can serve as
 * a view factory.
 */
package cn.eldalio.workplan.ui.component.form

import android.content.Context
import cn.eldalio.workplan.ui.android.lunar.GregorianLunarCalendarView

object DatePickerCalendarFactory : (Context) -> GregorianLunarCalendarView {
    override fun invoke(ctx: Context): GregorianLunarCalendarView {
        return GregorianLunarCalendarView(ctx)
    }

}
