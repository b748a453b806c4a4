/*
 * Closes the color dialog, then passes the currently selected option to the caller so that
 * confirming commits the pick.
 */
package cn.eldalio.workplan.ui.component.form

import androidx.compose.runtime.MutableState

class ColorPickerConfirmAction(
    private val onValueChange: (String) -> Unit,
    private val openDialog: MutableState<Boolean>,
    private val selectedOption: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        openDialog.value = false
        onValueChange(selectedOption.value)
    }
}
