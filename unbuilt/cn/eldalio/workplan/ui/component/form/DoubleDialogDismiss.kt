/*
 * Closes the first time dialog by clearing its open flag, without reporting any value.
 */
package cn.eldalio.workplan.ui.component.form

import androidx.compose.runtime.MutableState

class DoubleDialogDismiss(
    private val openDialog1: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        openDialog1.value = false
    }

}
