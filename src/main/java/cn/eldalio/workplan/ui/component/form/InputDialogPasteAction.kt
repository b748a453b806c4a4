/*
 * Replaces the whole input dialog text with the clipboard contents, or shows a short toast when
 * the clipboard gives back an empty string.
 */
package cn.eldalio.workplan.ui.component.form

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import cn.eldalio.workplan.util.ClipboardUtil

class InputDialogPasteAction(
    private val context: Context,
    private val textFieldValueState: MutableState<TextFieldValue>
) : () -> Unit {
    override fun invoke() {
        val text = ClipboardUtil.getText(context)
        if (text != "") {
            // The caret goes after the last pasted character, so a 5-character text gets
            // TextRange(5, 5).
            textFieldValueState.value =
                TextFieldValue(text, TextRange(text.length, text.length))
        } else {
            Toast.makeText(context, "粘贴板内容为空", Toast.LENGTH_SHORT).show()
        }
    }
}
