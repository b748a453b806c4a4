/*
 * Reports the month before realMonth to onChange by shifting it minus one month with gapMonth and
 * formatting it with toDateString.
 */
package cn.eldalio.workplan.ui.component.nav

import cn.eldalio.workplan.util.MyDateTool
import java.util.Date

/**
 * 点击上月按钮
 */
internal class MonthPreviousAction(
    private val onChange: Function1<String, Unit>,
    private val realMonth: Date
) : Function0<Unit> {
    override fun invoke() {
        onChange(MyDateTool.toDateString(MyDateTool.gapMonth(realMonth, -1)))
    }
}
