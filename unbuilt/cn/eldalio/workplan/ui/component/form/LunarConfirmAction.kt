/*
 * Confirm callback for the lunar date dialog, which closes it, logs the selected date and reports
 * it as a date string.
 */
package cn.eldalio.workplan.ui.component.form

import androidx.compose.runtime.MutableState
import cn.eldalio.workplan.ui.android.lunar.ChineseCalendar
import cn.eldalio.workplan.util.MyDateTool
import cn.eldalio.workplan.util.mlog

/**
 * The string comes from MyDateTool.toDateString on state.value.time, so it holds whatever the
 * date-change listener stored last.
 */
internal fun LunarConfirmAction(
    onValueChange: (String) -> Unit,
    openDialog: MutableState<Boolean>,
    state: MutableState<ChineseCalendar>,
): () -> Unit = {
    openDialog.value = false
    mlog(MyDateTool.toDateString(state.value.time))
    mlog(state.value.simpleGregorianDateString)
    val date = MyDateTool.toDateString(state.value.time)
    onValueChange(date)
}
