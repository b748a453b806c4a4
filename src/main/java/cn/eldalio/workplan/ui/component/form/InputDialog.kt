/*
 * Validates and submits text typed into a dialog. showInputDialogMakeOk reads the field text. With
 * a numeric keyboard it rejects anything that is not an Int within minValue..maxValue by setting
 * msg and returning. Otherwise it clears msg, hands the text to the caller's callback and closes
 * only when that callback returns true. ShowInputDialog keeps the field value, error message,
 * focus requester and a loaded flag in remembered state, and passes them to builders for the field
 * update, Done key, clear, paste, confirm and cancel actions. While msg is non-empty, it shows as
 * a red line under the field.
 */
package cn.eldalio.workplan.ui.component.form

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.sp
import cn.eldalio.workplan.ui.theme.deleteColor

/**
 * Confirm of the input dialog: a numeric keyboard checks minValue..maxValue first; then the text
 * goes to onValueChange and the dialog closes when that returns true.
 */
internal fun showInputDialogMakeOk(
    keyboardType: KeyboardType,
    minValue: Int,
    maxValue: Int,
    onValueChange: (String) -> Boolean,
    onDismiss: () -> Unit,
    textFieldValueState: MutableState<TextFieldValue>,
    msg: MutableState<String>,
) {
    val text = textFieldValueState.value.text
    if (keyboardType == KeyboardType.Number) {
        // toIntOrNull gives null for empty text, decimals or numbers beyond Int range, so all of
        // these fail the check below.
        val n = text.toIntOrNull()
        // Both bounds are inclusive. With minValue 1 and maxValue 10, "10" passes, while "12" sets
        // the message and the dialog stays open.
        if (n == null || n < minValue || n > maxValue) {
            msg.value = "请输入${minValue}到${maxValue}之间的数字"
            return
        }
    }
    // Cleared before the callback so that an earlier range error does not stay on screen after a
    // valid entry.
    msg.value = ""
    // A false return leaves the dialog open with no error text, so the callback must set its own
    // message if it wants one.
    if (onValueChange(text)) onDismiss()
}

/** A text input dialog with paste and (when [showclose]) clear. */
@Composable
fun ShowInputDialog(
    value: String,
    showclose: Boolean = false,
    onChange: (String) -> Boolean,
    onCancel: () -> Unit,
    keyboardType: KeyboardType = KeyboardType.Text,
    minValue: Int = 0,
    maxValue: Int = Int.MAX_VALUE,
) {
    val context = LocalContext.current
    // remember has no key, so a new value passed in after the first composition does not reset the
    // field. TextRange(value.length) puts the cursor at the end of the initial text.
    val state = remember { mutableStateOf(TextFieldValue(value, TextRange(value.length))) }
    val msg = remember { mutableStateOf("") }
    val focusRequester = remember { FocusRequester() }
    val loaded = remember { mutableStateOf(false) }
    AlertDialog(
        onDismissRequest = InputDialogEmptyAction,
        text = {
            Column {
                OutlinedTextField(
                    value = state.value,
                    onValueChange = InputDialogTextFieldUpdate(state),
                    modifier = Modifier.fillMaxWidth().focusRequester(focusRequester)
                        .onGloballyPositioned(InputDialogFocusOnLayout(focusRequester, loaded)),
                    keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(
                        onDone = InputDialogKeyboardAction(keyboardType, minValue, maxValue, onChange, onCancel, state, msg)
                    ),
                    trailingIcon = if (showclose) {
                        { TextButton(onClick = InputDialogClearTextAction(state)) { Text("×", fontSize = 18.sp) } }
                    } else null,
                )
                // Shown only while msg holds a non-empty string.
                if (msg.value != "") Text(msg.value, color = deleteColor, fontSize = 12.sp)
                TextButton(onClick = InputDialogPasteAction(context, state)) { Text("粘贴") }
            }
        },
        confirmButton = {
            TextButton(onClick = InputDialogConfirmAction(keyboardType, minValue, maxValue, onChange, onCancel, state, msg)) { Text("确定") }
        },
        dismissButton = { TextButton(onClick = InputDialogDismissAction(onCancel)) { Text("取消") } },
    )
}
