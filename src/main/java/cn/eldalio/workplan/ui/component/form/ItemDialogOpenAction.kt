/*
 * Returns a callback that opens a dialog by setting openDialog to true.
 */
package cn.eldalio.workplan.ui.component.form

import androidx.compose.runtime.MutableState

internal fun ItemDialogOpenAction(
    openDialog: MutableState<Boolean>,
): () -> Unit = { openDialog.value = true }
