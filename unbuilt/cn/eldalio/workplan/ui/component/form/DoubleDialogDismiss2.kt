/*
 * Closes the second time dialog by clearing its open flag, without reporting any value.
 */
package cn.eldalio.workplan.ui.component.form

import androidx.compose.runtime.MutableState

class DoubleDialogDismiss2(
    private val openDialog2: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        openDialog2.value = false
    }

}
