/*
 * A no-op callback object for places that need an action but do nothing.
 */
package cn.eldalio.workplan.ui.component.form

object ShownItemEmptyAction : () -> Unit {
    override fun invoke() {
        // Do nothing
    }
}
