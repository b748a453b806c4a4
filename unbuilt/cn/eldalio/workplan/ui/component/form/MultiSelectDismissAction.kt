/*
 * Returns a callback that closes the multi-select dialog by clearing openDialog.
 */
package cn.eldalio.workplan.ui.component.form

import androidx.compose.runtime.MutableState

internal fun MultiSelectDismissAction(
    openDialog: MutableState<Boolean>,
): () -> Unit = { openDialog.value = false }
