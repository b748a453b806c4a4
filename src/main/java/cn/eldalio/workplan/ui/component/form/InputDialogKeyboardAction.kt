/*
 * Handles the keyboard action key in the input dialog by calling showInputDialogMakeOk with the
 * same arguments the confirm button uses, so both paths behave alike.
 */
package cn.eldalio.workplan.ui.component.form

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue

class InputDialogKeyboardAction(
    private val keyboardType: KeyboardType,
    private val minValue: Int,
    private val maxValue: Int,
    private val onValueChange: (String) -> Boolean,
    private val onDismiss: () -> Unit,
    private val textFieldValueState: MutableState<TextFieldValue>,
    private val msg: MutableState<String>
) : (KeyboardActionScope) -> Unit {
    /**
     * The KeyboardActionScope is not used, and the handler reads only the values captured at
     * construction, including the shared text and message states.
     */
    override fun invoke(scope: KeyboardActionScope) {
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
