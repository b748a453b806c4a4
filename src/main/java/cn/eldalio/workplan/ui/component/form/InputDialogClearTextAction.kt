/*
 * Empties the input dialog's text and puts the caret at offset zero, the only valid position in an
 * empty string.
 */
package cn.eldalio.workplan.ui.component.form

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

class InputDialogClearTextAction(
    private val textFieldValueState: MutableState<TextFieldValue>
) : () -> Unit {
    override fun invoke() {
        textFieldValueState.value = TextFieldValue("", TextRange(0, 0))
    }
}
