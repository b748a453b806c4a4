/*
 * Named wrapper whose invocation simply forwards to the wrapped openPick callback.
 */
package cn.eldalio.workplan.module.schedule.views.import_

internal class OpenPickAction(private val openPick: () -> Unit) : () -> Unit {
    override fun invoke() {
        openPick()
    }
}
