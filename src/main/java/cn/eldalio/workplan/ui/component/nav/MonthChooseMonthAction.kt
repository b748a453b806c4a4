/*
 * Handles a month tap in the month dialog by storing the tapped month in chooseMonth and closing
 * the dialog. It then reports a date string built from the chosen year, that month and beginDay.
 */
package cn.eldalio.workplan.ui.component.nav

import androidx.compose.runtime.MutableState
import cn.eldalio.workplan.util.MyDateTool
import cn.eldalio.workplan.util.SelectDO

/**
 * 月份选择弹窗中点击月份的方法，关闭弹窗并回调所选日期
 */
internal class MonthChooseMonthAction(
    private val select: SelectDO,
    private val onChange: Function1<String, Unit>,
    private val beginDay: String,
    private val chooseMonth: MutableState<String>,
    private val showDialog: MutableState<Boolean>,
    private val chooseYear: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        // The month must be stored first, because the make call below reads it back from
        // chooseMonth rather than from select.
        setMonthChooseMonth(
            chooseMonth,
            select.value
        )
        setMonthChooseShowDialog(showDialog, false)
        onChange(
            MyDateTool.toDateString(
                MyDateTool.make(
                    monthChooseYear(chooseYear),
                    monthChooseMonth(chooseMonth),
                    beginDay
                )
            )
        )
    }
}
