/*
 * Only stores the tapped year in chooseYear; the dialog stays open, and MonthChooseMonthAction
 * reads the year later.
 */
package cn.eldalio.workplan.ui.component.nav

import androidx.compose.runtime.MutableState

/**
 * 月份选择弹窗中选择年份的点击方法
 */
internal class MonthChooseYearAction(
    private val year: String,
    private val chooseYear: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        setMonthChooseYear(chooseYear, year)
    }
}
