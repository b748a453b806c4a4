/*
 * Confirms the date dialog: it closes the dialog, formats the state's current Calendar as a date
 * string, and passes that string to the caller's callback.
 */
package cn.eldalio.workplan.ui.component.form

import androidx.compose.runtime.MutableState
import cn.eldalio.workplan.util.MyDateTool
import java.util.Calendar

class DatePickerConfirm(
    private val onValueChange: (String) -> Unit,
    private val openDialog: MutableState<Boolean>,
    private val state: MutableState<Calendar>
) : () -> Unit {
    override fun invoke() {
        openDialog.value = false
        val dateString = MyDateTool.toDateString(state.value.time)
        onValueChange(dateString)
    }

}
