/*
 * Closes the color dialog and reports an empty string as the chosen color, clearing the field's
 * value.
 */
package cn.eldalio.workplan.ui.component.form

import androidx.compose.runtime.MutableState

class ColorPickerClearAction(
    private val onValueChange: (String) -> Unit,
    private val openDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        openDialog.value = false
        onValueChange("")
    }
}
