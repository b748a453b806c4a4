/*
 * Cancels the range dialog by hiding it and resetting the focus marker to an empty string; it
 * leaves the begin and end states as they are and never calls onChange.
 */
package cn.eldalio.workplan.ui.component.nav

import androidx.compose.runtime.MutableState

/**
 * DateRangeDismissAction类，继承自Function0<Unit>
 * 
 * 作用：处理日期范围选择对话框的取消操作
 * 
 * @param showDialog 控制对话框显示状态的MutableState<Boolean>
 * @param focusType 控制焦点状态的MutableState<String>
 * @return invoke方法无返回值
 */
internal class DateRangeDismissAction(
    private val showDialog: MutableState<Boolean>,
    private val focusType: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        setDateRangeShowDialog(showDialog, false)
        setDateRangeFocusType(focusType, "")
    }
}
