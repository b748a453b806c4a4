/*
 * Adapts the onConfirm callback into a function object that runs it once per invocation.
 */
package cn.eldalio.workplan.module.schedule.views.import_

internal class ImportHelpConfirm(
    private val onConfirm: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onConfirm()
    }
}
