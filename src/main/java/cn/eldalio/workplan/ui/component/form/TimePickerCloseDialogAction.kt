/*
 * Hides the time picker dialog by clearing its open flag, and reports no value.
 */
package cn.eldalio.workplan.ui.component.form

import androidx.compose.runtime.MutableState

class TimePickerCloseDialogAction(
    private val openDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        openDialog.value = false
    }
}
