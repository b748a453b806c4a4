/*
 * Handles the input dialog's confirm button by handing its settings and shared text and message
 * states to showInputDialogMakeOk, the same routine the keyboard action calls.
 */
package cn.eldalio.workplan.ui.component.form

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue

class InputDialogConfirmAction(
    private val keyboardType: KeyboardType,
    private val minValue: Int,
    private val maxValue: Int,
    private val onValueChange: (String) -> Boolean,
    private val onDismiss: () -> Unit,
    private val textFieldValueState: MutableState<TextFieldValue>,
    private val msg: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // The range bounds and keyboard type are passed through unchanged, and
        // showInputDialogMakeOk decides what is checked and when the dialog closes.
        showInputDialogMakeOk(
            keyboardType,
            minValue,
            maxValue,
            onValueChange,
            onDismiss,
            textFieldValueState,
            msg
        )
    }
}
