/*
 * Layout callback that requests focus for the input dialog's text field the first time the field
 * is laid out.
 */
package cn.eldalio.workplan.ui.component.form

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.LayoutCoordinates

class InputDialogFocusOnLayout(
    private val focusRequester: FocusRequester,
    private val textFieldLoaded: MutableState<Boolean>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(it: LayoutCoordinates) {
        // The flag makes this run once, so later layout passes leave focus where it is instead of
        // pulling it back.
        if (!textFieldLoaded.value) {
            focusRequester.requestFocus()
            textFieldLoaded.value = true
        }
    }
}
