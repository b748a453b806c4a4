/*
 * Returns a callback that closes the two-time picker dialog by clearing openDialog.
 */
package cn.eldalio.workplan.ui.component.form

import androidx.compose.runtime.MutableState

internal fun DoublePickerDismissAction(
    openDialog: MutableState<Boolean>,
): () -> Unit = { openDialog.value = false }
