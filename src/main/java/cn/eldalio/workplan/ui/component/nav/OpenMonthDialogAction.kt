/*
 * Only sets the month dialog's shown flag to true; MonthChooseMonthAction sets it back to false
 * when a month is picked.
 */
package cn.eldalio.workplan.ui.component.nav

import androidx.compose.runtime.MutableState

/**
 * 点击显示月份选择弹窗
 */
internal class OpenMonthDialogAction(private val showDialog: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        setMonthChooseShowDialog(showDialog, true)
    }
}
