/*
 * Wraps a click callback as a no-argument function that forwards each invocation unchanged.
 */
package cn.eldalio.workplan.ui.component.form

internal class ButtonViewTapInvoker(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
