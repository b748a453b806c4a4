/*
 * Only sets the year dialog's shown flag to true; YearChooseAction sets it back to false when a
 * year is picked.
 */
package cn.eldalio.workplan.ui.component.nav

import androidx.compose.runtime.MutableState

/**
 * 点击显示年份选择弹窗
 */
internal class OpenYearDialogAction(private val showDialog: MutableState<Boolean>) : Function0<kotlin.Unit> {
    override fun invoke() {
        setYearChooseShowDialog(showDialog, true)
    }
}
