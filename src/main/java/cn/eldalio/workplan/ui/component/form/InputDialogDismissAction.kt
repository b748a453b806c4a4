/*
 * Passes a dialog dismissal straight to the caller's onDismiss callback.
 */
package cn.eldalio.workplan.ui.component.form

class InputDialogDismissAction(
    private val onDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}
