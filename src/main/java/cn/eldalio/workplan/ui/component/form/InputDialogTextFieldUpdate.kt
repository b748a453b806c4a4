/*
 * Stores each TextFieldValue from the text field as given, keeping its selection and composition
 * rather than resetting the caret.
 */
package cn.eldalio.workplan.ui.component.form

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class InputDialogTextFieldUpdate(
    private val textFieldValueState: MutableState<TextFieldValue>
) : (TextFieldValue) -> Unit {
    override fun invoke(newTextFieldValue: TextFieldValue) {
        textFieldValueState.value = newTextFieldValue
    }
}
