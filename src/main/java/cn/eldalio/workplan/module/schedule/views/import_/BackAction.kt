/*
 * Wraps the given back callback as a function object that simply runs it.
 */
package cn.eldalio.workplan.module.schedule.views.import_

internal class BackAction(
    private val back: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        back()
    }
}
