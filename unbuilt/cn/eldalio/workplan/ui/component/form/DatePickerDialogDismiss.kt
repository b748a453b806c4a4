/*
 * Closes the date dialog by clearing its open flag, without reporting any value.
 */
package cn.eldalio.workplan.ui.component.form

import androidx.compose.runtime.MutableState

class DatePickerDialogDismiss(
    private val openDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        openDialog.value = false
    }

}
