/*
 * Adapts the onCancel callback into a function object that runs it once per invocation.
 */
package cn.eldalio.workplan.module.schedule.views.import_

internal class CancelPreRemind(
    private val onCancel: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onCancel()
    }
}
