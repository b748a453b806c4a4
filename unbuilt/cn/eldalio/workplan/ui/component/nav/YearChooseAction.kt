/*
 * Handles a year tap in the year dialog. It closes the dialog, stores the year in chooseYear, and
 * then passes the same string to onChange, so the caller is notified only after both states
 * change.
 */
package cn.eldalio.workplan.ui.component.nav

import androidx.compose.runtime.MutableState

/**
 * @Description  年份选择弹窗中点击年份时触发事件
 *
 * 实现了一个Function0接口，用于触发年份选择的动作,用于关闭年份选择弹窗并更新状态
 */
internal class YearChooseAction(
    private val year: String,
    private val onChange: Function1<String, kotlin.Unit>,
    private val showDialog: MutableState<Boolean>,
    private val chooseYear: MutableState<String>
) : Function0<kotlin.Unit> {
    override fun invoke() {
        setYearChooseShowDialog(showDialog, false)
        setYearChooseYear(chooseYear, year)
        onChange(year)
    }
}
