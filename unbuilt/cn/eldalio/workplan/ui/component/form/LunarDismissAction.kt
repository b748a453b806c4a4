/*
 * Returns a callback that closes the lunar date dialog without reporting a value.
 */
package cn.eldalio.workplan.ui.component.form

import androidx.compose.runtime.MutableState

internal fun LunarDismissAction(
    openDialog: MutableState<Boolean>,
): () -> Unit = { openDialog.value = false }
