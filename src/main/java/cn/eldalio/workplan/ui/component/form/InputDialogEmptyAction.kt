/*
 * Provides a shared no-op action for input dialog slots that need a callback.
 */
package cn.eldalio.workplan.ui.component.form

object InputDialogEmptyAction : () -> Unit {
    override fun invoke() {
        // Do nothing
    }
}
