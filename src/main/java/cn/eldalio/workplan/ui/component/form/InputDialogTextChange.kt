/*
 * Turns a plain string from the text field into a new value with the caret at its end, dropping
 * any earlier selection.
 */
package cn.eldalio.workplan.ui.component.form

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

class InputDialogTextChange(
    private val textFieldValueState: MutableState<TextFieldValue>
) : (String) -> Unit {
    override fun invoke(it: String) {
        textFieldValueState.value = TextFieldValue(it, TextRange(it.length, it.length))
    }
}
